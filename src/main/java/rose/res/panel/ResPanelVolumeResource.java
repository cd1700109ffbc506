/*
 * Swing panel that edits a resource of resType 1 (saved as StructResVolumeData) or resType 9
 * (saved as StructResArbitralDiskData): its name, disk group, per-partition mount points, file
 * system check, force import and the mount-point-fault auto switch. The constructor builds
 * widgets, texts, table, listeners and defaults in that order. A caller then runs initialize to
 * load the host's disk groups, optionally initResFromStruct to show an existing resource,
 * validateResource before accepting, and saveResToStruct to write the result back. Picking a group
 * in the combo box rebuilds the mount point table, and when that group matches the loaded
 * resource's group its stored mount points are put back. tableLock serializes those rebuilds, and
 * two flags mute listeners while the combo is refilled or a stored resource is applied.
 */
package rose.res.panel;

import com.oblenia.swing.RDocument;
import com.oblenia.swing.RSpinner;
import com.oblenia.swing.RTextField2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import rose.base.InterfaceAllResManager;
import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.editor.ResEditorVolumeMountPointTable;
import rose.res.extend.scrollPane.ResScrollPaneClass;
import rose.res.extend.table.ResTableClass;
import rose.res.mode.ResModelVolumeMountPointTable;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructBasicDiskInfo;
import rose.res.struct.StructBasicDiskList;
import rose.res.struct.StructDiskGroup;
import rose.res.struct.StructDiskGroupList;
import rose.res.struct.StructDiskInfo;
import rose.res.struct.StructDynamicVolBase;
import rose.res.struct.StructDynamicVolInfo;
import rose.res.struct.StructMountPoint;
import rose.res.struct.StructResArbitralDiskData;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResID;
import rose.res.struct.StructResVolumeData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;
import rose.res.wizard.diskGroup.ResDlgDiskGroupWizard;

/**
 * 分区/卷资源参数设定界面
 */
public class ResPanelVolumeResource extends JPanel implements Runnable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Disk group id of the resource loaded by initResFromStruct. In modify mode validateResource
	 * compares it with the current selection and skips the in-use check when they match. It stays
	 * null until volume data has been loaded.
	 */
	private StructRsbGUID modifyDiskGropuID = null; // 修改前的分区对应的分区组ID，如果是修改的话
	
    /**
     * Layout
     */
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    
    /**
     * Component
     */
    JLabel        lbResName         = (JLabel)       ResComponentFactory.getComponent(JLabel.class);
    /**
     * Resource name field; jbInit caps it at 63 characters and restricts it with
     * ResConst.nameLimitArr.
     */
    RTextField2    tfResName         = (RTextField2)   ResComponentFactory.getUserDefineComponent(196609);
    JLabel        lbDiskGroup       = (JLabel)       ResComponentFactory.getComponent(JLabel.class);
    JComboBox     cbDiskGroup       = (JComboBox)    ResComponentFactory.getComponent(JComboBox.class);
    ResScrollPaneClass   spnlMountPoint         = new ResScrollPaneClass();
    JPanel        pnlResName        = (JPanel)       ResComponentFactory.getComponent(JPanel.class);
    JPanel        pnlCheck          = (JPanel)       ResComponentFactory.getComponent(JPanel.class);
    JCheckBox     cbAutoDetectFS   = (JCheckBox)    ResComponentFactory.getComponent(JCheckBox.class);
    JCheckBox     cbForceImport     = (JCheckBox)    ResComponentFactory.getComponent(JCheckBox.class);
    
    
    JCheckBox cbErrAutoSwitchResGroup = (JCheckBox)   ResComponentFactory.getComponent(JCheckBox.class);
    /**
     * Fault-time spinner that jbInit limits to 1..60 with a start value of 2; its value is saved
     * only while the auto switch box is checked.
     */
    RSpinner spUmountFaultTime = (RSpinner) ResComponentFactory.getUserDefineComponent(12294);
    /**
     * Time unit for the spinner: roseObjSecond sits at index 0 and roseObjMinute at index 1, and
     * saveResToStruct stores the selected item's tag_i.
     */
    JComboBox cbUnit = (JComboBox)ResComponentFactory.getComponent(JComboBox.class);
    JLabel lbErrAutoSwitchResGroupAdditionDes = (JLabel) ResComponentFactory.getComponent(JLabel.class);
    
    
    TitledBorder                                 tbResource             = null;
    /**
     * Detail panel for dynamic groups. It is hidden at start, shown by the combo handler when a
     * dynamic group is picked, and fed the selected volume by the table selection handler.
     */
    ResPanelDynamicVolumeShow            pnlVolShow            = new ResPanelDynamicVolumeShow();
    
    /**
     * Model index of the mount point column; column 0 holds the partition or volume object of the
     * row.
     */
    private int                              COLUME_MOUNT_POINT    = 1;
    private ResTableClass                    tableMountPoint       = new ResTableClass();
    private ResModelVolumeMountPointTable    tableModel           = new ResModelVolumeMountPointTable();
    /**
     * Created in the constructor rather than here because it needs the os value passed in.
     */
    private ResEditorVolumeMountPointTable   tableEditor           = null;
    /**
     * Monitor held by initMountPointFromStruct, every initMountPointList overload and the posted
     * task in run(), so a refill from one path cannot interleave with a rebuild from another. The
     * monitor is reentrant, so run() can call the other methods while holding it.
     */
    private Object                           tableLock             = new Object();
   
    private ResHost mResHost = null;
    /**
     * Filled only through setSrvList.
     */
    private Vector<ResHost>                          serverList            = new Vector<ResHost>();
    private StructDiskGroupList                      mDiskGroupList                   = null;
    /**
     * Two header objects that receive translated titles in installMutiLauguage and then become the
     * table's column identifiers.
     */
    private ResObject[]                              diskColumn             = {new ResObject(), new ResObject()};
    /**
     * Unit choices whose tag_i carries the time-type constant that is saved; their display texts
     * are replaced by the language install.
     */
    private ResObject                                roseObjSecond         = new ResObject("秒",        StructResVolumeData.VOLUME_ERR_TIME_TYPE_SECOND);
    private ResObject                                roseObjMinute         = new ResObject("分",        StructResVolumeData.VOLUME_ERR_TIME_TYPE_MINUTE);
    // 用于判断Combtox的SelectChanged触发时是否初始化完毕
    private boolean initComboBoxEnd = false;
    
    // 用于判断资源是否正在从结构初始化，如果从结构初始化的话，不进行确认处理
    private boolean initResourceComponent = false;
    /**
     * OS code from the constructor; 16 holds only until the constructor overwrites it. A value of
     * 0 keeps the auto switch box visible, uses the Partion naming and drive letters for rows, and
     * skips the mount point path check.
     */
    private int os = 16;
    /**
     * Decides which groups are listed and which private data is saved. With any value other than 1
     * or 9, no group passes the filter, so only the new-group entry is listed, and saveResToStruct
     * sets no private data.
     */
    private int resType;
    // 外部界面操作
    private InterfaceExtOperate mExtOperate;
    // 所属资源组ID
    private StructRsbGUID mResGroupID;
    // 原来的资源结构
    private StructResBase mResource;
    
    /**
     * In the wizard every group of the right kind is listed; outside it a group must also pass
     * ResOperate.isDiskGroupExistCluster.
     */
    private boolean mIsWizard = false;
    /**
     * Created by createAutoSwitchPanel; setDynamicComponentVisible shows or hides the whole row
     * through it.
     */
    private JPanel plAutoSwitch;
    
    /**
     * Optional manager. When present it supplies the default name and an extra duplicate-name
     * check.
     */
    private InterfaceAllResManager interfaceAllResManager;
    
    /**
     * Ids of the resources the edited resource now depends on. dependParentPathInMountPoint and
     * disabledMountpoint both read it.
     */
    private Vector<Integer> dependIds = new Vector<Integer>();
    
    /**
     * Previous dependencies. disabledMountpoint looks for volume resources listed here but missing
     * from dependIds.
     */
    private Vector<StructResID> oldDependIds = new Vector<StructResID>();
    
    /**
     * Same as the four-argument constructor without a resource manager.
     */
    public ResPanelVolumeResource(int osType, int resType, boolean isWizard){
        this(osType, resType, isWizard, null);
    }

	public ResPanelVolumeResource(int osType, int resType, boolean isWizard, InterfaceAllResManager interfaceAllResManager) {
		this.interfaceAllResManager = interfaceAllResManager;
		this.os = osType;
		this.resType = resType;
		mIsWizard = isWizard;
		// The editor is built after os is stored because its constructor takes the os value.
		tableEditor = new ResEditorVolumeMountPointTable(os);
		putComponents();
	}
    
    /**
     * Builds the panel in a fixed order: widgets and layout, translated texts and column
     * identifiers, table settings, listeners, then defaults. Listeners are added before
     * setDefault, so its checkbox changes already pass through the item listener. An exception
     * from jbInit is printed, and construction continues with whatever was built.
     */
    private void putComponents() {
    	try {
    		// 初始化控件
    		jbInit();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	// 安装多语言功能
    	this.installMutiLauguage();
    	// 创建表格列
    	this.initTable();
    	// 初始化事件
    	this.initEvent();
    	// 初始化默认值
    	this.setDefault();
    }

    /**
     * Component initialization
     */
    private void jbInit() throws Exception {
    	
    	// 调整布局管理器
    	this.setLayout(gridBagLayout1);
    	// 资源TitleBorder初始化
        tbResource = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Resource Name");
        // 资源Label
        lbResName.setText("Resource");
        lbResName.setLabelFor(tfResName);
        lbResName.setDisplayedMnemonic('N');
        // 资源TextField
        this.tfResName.setMaxInputLength(63);
        ((RDocument)tfResName.getDocument()).setLimitedCharacters(ResConst.nameLimitArr);
        this.tfResName.setIncludeLimit(true);
        // 分区组选择下拉框Label
        lbDiskGroup.setText("Disk Group");
        lbDiskGroup.setLabelFor(cbDiskGroup);
        lbDiskGroup.setDisplayedMnemonic('G');
        // 分区组选择下拉框
        this.cbDiskGroup.setMinimumSize(new Dimension(29, 22));
        this.cbDiskGroup.setPreferredSize(new Dimension(29, 22));
        
        // checkBox说明
        cbAutoDetectFS.setText("Auto Detect FS");
        // The mnemonic stays unset when ResProduct.isHanGuoSEC() or ResProduct.isHanGuo() returns
        // true; the auto switch box below follows the same rule.
        if(! (ResProduct.isHanGuoSEC() || ResProduct.isHanGuo())) {
            cbAutoDetectFS.setMnemonic('D');
        }
        cbForceImport.setText("Force Import");
        cbForceImport.setMnemonic('I');

        //自动切换资源组
        cbErrAutoSwitchResGroup.setText("挂载点故障超过");
        if(!(ResProduct.isHanGuoSEC() || ResProduct.isHanGuo())) {
        	cbErrAutoSwitchResGroup.setMnemonic('S');
        }
        
        // The spinner starts at 2 and the unit box below starts on minutes, so a fresh panel
        // offers 2 minutes.
        this.spUmountFaultTime.setValue(2);
        this.spUmountFaultTime.setMinimumNum(1);
        this.spUmountFaultTime.setMaximumNum(60);
        this.spUmountFaultTime.setMinimumSize(ResConst.DIM_SPINNER_MIN_SIZE);
        this.spUmountFaultTime.setMaximumSize(ResConst.DIM_SPINNER_MAX_SIZE);
        this.spUmountFaultTime.setPreferredSize(ResConst.DIM_SPINNER_PRE_SIZE);
        
        this.cbUnit.addItem(this.roseObjSecond);
        this.cbUnit.addItem(this.roseObjMinute);
        this.cbUnit.setSelectedIndex(1);
        this.cbUnit.setMaximumSize(new Dimension(60, 22));
        this.cbUnit.setMinimumSize(new Dimension(50, 22));
        this.cbUnit.setPreferredSize(new Dimension(50, 22));
        
        this.lbErrAutoSwitchResGroupAdditionDes.setText("自动切换");
        
        // 主界面布局
        this.setLayout(this.gridBagLayout1);
        // pnlResName Layout
        this.pnlResName.setLayout(this.gridBagLayout2);
        // 生成资源TitleBorder
        this.pnlResName.setBorder(this.tbResource);
        
        // 资源参数界面主面板
        this.add(this.pnlResName,    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                           GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                           new Insets(4, 4, 0, 0), 0, 0));
        // 4个控件平均分成2列
        this.pnlResName.add(this.lbResName,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                                   GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                                   new Insets(4, 4, 0, 0), 0, 0));
        this.pnlResName.add(this.tfResName,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                                                   GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                                   new Insets(4, 4, 0, 4), 0, 0));        
        this.pnlResName.add(this.lbDiskGroup,   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                                        new Insets(4, 4, 0, 0), 0, 0));
        this.pnlResName.add(this.cbDiskGroup,  new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                                                     GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                                     new Insets(4, 4, 0, 4), 0, 0));
        // The mount point table sits in column 1 under the combo with 80 extra pixels of height.
        // Row 3 holds the checkbox column, and row 4 holds the dynamic volume panel with 100 extra
        // pixels.
        this.pnlResName.add(this.spnlMountPoint, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                                                                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                                        new Insets(10, 4, 0, 4), 0, 80));
        this.spnlMountPoint.getViewport().add(this.tableMountPoint, null);
        
        this.pnlResName.add(this.pnlCheck, new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 4, 0, 0), 0, 0));
        // 让CheckBox纵向排列.
        this.pnlCheck.setLayout(new GridBagLayout());
        this.pnlCheck.add(this.cbAutoDetectFS, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        this.pnlCheck.add(this.cbForceImport, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        
        // The auto switch row becomes the third row under the two checkboxes.
        this.pnlCheck.add(this.createAutoSwitchPanel(), 
                new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));
        
        this.pnlResName.add(this.pnlVolShow, new GridBagConstraints(0, 4, 3, 1, 1.0, 1.0,
                                                                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                                                                    new Insets(4, 4, 0, 0), 0, 100));
        // Stays hidden until the combo handler selects a dynamic group.
        this.pnlVolShow.setVisible(false);
    }

    /**
     * Lays out the auto switch box, the fault-time spinner, the unit box and the trailing label in
     * one row. The panel is kept in plAutoSwitch so the whole row can be hidden at once.
     */
    private JPanel createAutoSwitchPanel() {
            this.plAutoSwitch = (JPanel)ResComponentFactory.getComponent(JPanel.class);
            
            this.plAutoSwitch.setLayout(new GridBagLayout());
            this.plAutoSwitch.add(this.cbErrAutoSwitchResGroup, 
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.NONE,
                            new Insets(0, 0, 0, 0), 0, 0));
            this.plAutoSwitch.add(this.spUmountFaultTime, 
                    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.NONE,
                            new Insets(0, 0, 0, 2), 0, 0));
            
            this.plAutoSwitch.add(this.cbUnit, 
                    new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.NONE,
                            new Insets(0, 0, 0, 2), 0, 0));
            
            this.plAutoSwitch.add(this.lbErrAutoSwitchResGroupAdditionDes, 
                    new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.NONE,
                            new Insets(0, 0, 0, 0), 0, 0));
            return plAutoSwitch;
    }

    /**
     * 安装多语言功能
     */
    private void installMutiLauguage() {
        // Pairs each widget, border and unit object with a language key; installMultiLanguage then
        // replaces the English and Chinese texts set in jbInit.
        Object[][] list = {{lbResName            , "PANEL_RESOURCE_LB_RES_NAME"},
                           {lbDiskGroup          , "PANEL_VOLUME_RESOURCE_LB_DISK_GROUP"},
                           {cbAutoDetectFS, "PANEL_VOLUME_RESOURCE_CB_DETECT_FILE_SYSTEM_AUTO"},
                           {cbErrAutoSwitchResGroup, "PANEL_VOLUME_RESOURCE_CB_ERR_AUTO_SWITCH_RESOURCE_GROUP"},
                           {lbErrAutoSwitchResGroupAdditionDes,"PANEL_RESOURCE_LB_ERR_AUTO_SWITCH_RES_GROUP_ADDITION_DESC"},
                           {cbForceImport        , "PANEL_VOLUME_RESOURCE_CB_FORCE_IMPORT"},
                           {tbResource           , "TB_RESOURCE"},
                           {roseObjSecond           , "STRING_SECOND"},
                           {roseObjMinute           , "STRING_MINUTE"}};
        ResLanguageTools.installMultiLanguage(list);
        
        // The two translated header objects become the model's column identifiers: partition at
        // index 0 and mount point at COLUME_MOUNT_POINT.
        Object[] object = {"PANEL_VOLUME_RESOURCE_TH_PARTITION", "PANEL_VOLUME_RESOURCE_TH_MOUNT_POINT"};
        ResLanguageTools.installTableHeaderMultiLanguage(this.diskColumn, object);
        this.tableModel.setColumnIdentifiers(this.diskColumn);
    }
    
    /**
     * 设置界面默认值
     */
    private void setDefault() {
        this.cbAutoDetectFS.setSelected(false);
        
        // For any os other than 0 the auto switch box is hidden. adjustAutoSwitchCheckBoxStatus
        // copies that visibility, so the spinner, unit box and label disappear with it.
        if(this.os != 0) {
            this.cbErrAutoSwitchResGroup.setVisible(false);
        }
        
        // Checked by default, so the spinner and unit box are enabled whenever the box itself is
        // enabled.
        this.cbErrAutoSwitchResGroup.setSelected(true);
        this.adjustAutoSwitchCheckBoxStatus();
    }

    /**
     * 初始化ListenerEvent
     */
    private void initEvent(){
        // One shared item listener serves all four controls and dispatches to the handlers by
        // event source.
        SymItemListener    item   = new SymItemListener();
        this.cbAutoDetectFS.addItemListener(item);
        this.cbErrAutoSwitchResGroup.addItemListener(item);
        this.cbForceImport.addItemListener(item);
        this.cbDiskGroup.addItemListener(item);
        
        SymSelectListener sel = new SymSelectListener();
        this.tableMountPoint.getSelectionModel().addListSelectionListener(sel);
    }
    
    /**
     * 界面初始化，包括加载分区组
     * @param resHost 服务器对象
     * @param initDiskGroup 是否初始化分区组
     * @param extOperate 外部界面操作
     */
    public void initialize(ResHost resHost, boolean initDiskGroup, InterfaceExtOperate extOperate) {
        this.mResHost    = resHost;
        mExtOperate    = extOperate;
        
        if(initDiskGroup) {
            this.initializeComponent(false);
        }
        
        // The default name comes from the manager when one was given. Otherwise ResOperate derives
        // it from mResGroupID, which the three-argument overload sets before calling here.
        if(null == this.interfaceAllResManager) {
            tfResName.setText(ResOperate.getDefaultResourceName(resHost, mResGroupID, this.resType));
        } else {
            tfResName.setText(this.interfaceAllResManager.getDefaultResName(this.resType));
        }
        tfResName.requestFocus(true);
    }
    
    /**
     * 界面初始化，包括加载分区组
     * @param resHost 服务器对象
     * @param extOperate 外部界面操作
     * @param groupID 所属资源组ID
     */
    public void initialize(ResHost resHost, InterfaceExtOperate extOperate, StructRsbGUID groupID) {
        // The group id must be stored before delegating, because the default name lookup in the
        // other overload reads it.
        mResGroupID = groupID;
        this.initialize(resHost, true, extOperate);
    }
    
    /**
     * 设置可选分区/卷组列表
     * @param reload 重新载入？
     */
    private void initializeComponent(boolean reload) {
        // Cleared so that the item events fired by removeAllItems and addItem below are ignored by
        // cbDiskGroup_itemStateChanged.
        initComboBoxEnd = false;
        this.cbDiskGroup.removeAllItems();
        if(mResHost != null) {
            StructDiskGroupList diskGroupList = ResSys.getDiskGroupList(mResHost, reload);
            if(diskGroupList != null) {
                Vector<StructDiskGroup> vecDiskGroup = diskGroupList.getDiskGroupList();
                // mDiskGroupList is replaced only when the host returned a list; a null result
                // keeps the previous list for later name lookups.
                mDiskGroupList = diskGroupList;
                StructDiskGroup item = null;
                for(int i = 0; i < vecDiskGroup.size(); i ++) {
                    item = vecDiskGroup.get(i);
                    // resType 1 accepts basic and dynamic groups, and resType 9 accepts only
                    // arbitral groups.
                    if((resType == 1 && (item.isBasicDiskGroup() || item.isDynamicDiskGroup())) || (resType == 9 && item.isArbitralDiskGroup())) {
                        // 如果在向导环境中 或者是在资源管理环境中允许该资源的分区组也可以参与设置
                        if(mIsWizard || ResOperate.isDiskGroupExistCluster(mExtOperate, item)) {
                            this.cbDiskGroup.addItem(item.getDiskGroupName());
                        }
                    }
                }
            }
        }
        
        // 将新建分区组放到最后
        this.cbDiskGroup.addItem(ResLanguage.dlg_volume_new_disk_group);
        
        // Events are enabled again before the selection changes. setSelectedIndex(-1) clears any
        // selection, and the handler returns on index -1. The later selection of index 0 runs the
        // handler and loads that group's mount points. The new-group entry, added last, is the
        // object the handler compares by identity.
        initComboBoxEnd = true;
        this.cbDiskGroup.setSelectedIndex(-1);
        
        // 如果是仲裁资源，需要隐藏某些界面
        if(this.resType == 9) {
            // For resType 9 the file system check, the mount point table and the auto switch box
            // are hidden. The adjust call then hides the spinner, the unit box and the label along
            // with the box.
            this.cbAutoDetectFS.setVisible(false);
            this.spnlMountPoint.setVisible(false);
            this.cbErrAutoSwitchResGroup.setVisible(false);
            this.adjustAutoSwitchCheckBoxStatus();
        }
        
        // 设置默认选中
        if(this.cbDiskGroup.getItemCount() > 1) {
            this.cbDiskGroup.setSelectedIndex(0);
            StructDiskGroup diskGroup = this.getSelectDiskGroup();
            if(diskGroup == null || !diskGroup.isDynamicDiskGroup()) {
                this.cbForceImport.setVisible(false);
            }
        } else {
            this.cbForceImport.setVisible(false);
            this.cbForceImport.setSelected(false);
        }
    }
    
    /**
     * 初始化表格
     */
    private void initTable() {
    	// Rows are 22 pixels high. terminateEditOnFocusLost ends an edit when the table loses
    	// focus. Every Object cell uses the mount point editor, one row can be selected at a time,
    	// header columns cannot be dragged, and all columns share width changes.
    	this.tableMountPoint.setRowHeight(22);
        this.tableMountPoint.setModel(this.tableModel);
        this.tableMountPoint.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        this.tableMountPoint.setDefaultEditor(Object.class, this.tableEditor);
        this.tableMountPoint.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.tableMountPoint.getTableHeader().setReorderingAllowed(false);
        this.tableMountPoint.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    }
    
    /**
     * 从资源结构初始化控件
     * @param resource 需要初始化的资源
     * @return 初始化是否成功，供提示使用
     */
    public boolean initResFromStruct(StructResBase resource) {
        // mResource is stored first so that the posted refill in run() can put this resource's
        // mount points back. That refill starts when the group selection below lands on a basic
        // group.
        mResource = resource;
    	// Raised so that the force-import and file-system-check listeners skip their confirmation
    	// dialogs while stored values are applied.
    	this.initResourceComponent = true;
        this.tfResName.setText(resource.getResourceName());
        // The name is shown but cannot be edited for an existing resource.
        this.tfResName.setEnabled(false);
        
        Object obj = resource.getPrivateData();
        if(obj instanceof StructResVolumeData) {
            StructResVolumeData volumeRes = (StructResVolumeData)obj;
            this.modifyDiskGropuID = volumeRes.getDiskGroupId();
            // success is false when no list is loaded, the id is not valid, or the group is
            // missing from the combo. In the last case setSelectDiskGroup has already replaced the
            // combo items and shown an error.
            boolean success = this.setSelectDiskGroup(volumeRes.getDiskGroupId());
        
            // 设置是否自动检测
            this.cbAutoDetectFS.setSelected(volumeRes.isFsCheck());
            
            //设置是否自动切换资源组
            cbErrAutoSwitchResGroup.setSelected(volumeRes.isSwitchResGroup());
            
            // Time and unit are loaded only when auto switch was on; otherwise the defaults
            // remain. The stored type minus one becomes the combo index, so index 0 (seconds)
            // matches a stored type of 1 and index 1 (minutes) a type of 2.
            if(this.cbErrAutoSwitchResGroup.isSelected()) {
	            //设置挂载点故障超时秒数
	            this.spUmountFaultTime.setValue(volumeRes.getVolumeErrTime());
	
	            //设置挂载点故障的时间单位
	            this.cbUnit.setSelectedIndex(volumeRes.getVolumeErrTimeType() - 1);
            }
            
            // Brings the spinner, unit box and label in line with the loaded checkbox state.
            this.adjustAutoSwitchCheckBoxStatus();

            // 设置是否强制导入
            this.cbForceImport.setSelected(volumeRes.isForceImport());
            
            // 设置挂载点 
        this.initResourceComponent = false;
            // The flag is lowered just before this call. The result is true only when the stored
            // mount point list is non-null and the group was selected. Points go by position into
            // the rows present at this moment.
            return this.initMountPointFromStruct(volumeRes.getVecMountPointList()) && success;
        } else if(obj instanceof StructResArbitralDiskData) {
            StructResArbitralDiskData arbitralData = (StructResArbitralDiskData)obj;
            // For arbitral data only the disk group is restored. The result is that of
            // setSelectDiskGroup.
            return this.setSelectDiskGroup(arbitralData.getDiskGroupID());
        } 
        // Any other private data type counts as a failed initialization.
        return false;
    }
    
    /**
     * 调整该资源到结构中
     * @param resource 指向用以保存资源的结构
     */
    public void saveResToStruct(StructResBase resource) {
        // 保留之前的ID
        if(mResource != null) {
            // When editing, the old recover id of the original resource is carried over to the
            // structure being saved.
            resource.setOldRecoverResId(mResource.getOldRecoverResId());
        }
        
        resource.setResourceName(this.getResourceName());
        // resType 1 builds volume data from the widgets, and resType 9 stores only the group id.
        // Any other type leaves the private data untouched.
        if(this.resType == 1) {
            StructResVolumeData volumeRes = new StructResVolumeData();
            // With no group resolved, a freshly constructed StructRsbGUID is stored.
            volumeRes.setDiskGroupId(this.getSelectDiskGroupId());
            volumeRes.setFsChkType(this.cbAutoDetectFS.isSelected());
            
            // 是否自动切换资源组
            if(cbErrAutoSwitchResGroup.isSelected()) {
                // The spinner value goes through toString and parseInt. For example, 5 with
                // minutes selected stores time 5 and the minute type constant. With the box
                // unchecked only type 0 is written and the time is left as constructed.
                volumeRes.setVolumeErrTime(Integer.parseInt(this.spUmountFaultTime.getValue().toString()));
                volumeRes.setVolumeErrTimeType(((ResObject)this.cbUnit.getSelectedItem()).tag_i);
            } else {
                volumeRes.setVolumeErrTimeType(0);
            }
            
            volumeRes.setForceImport(this.cbForceImport.isSelected());
            // One entry per table row, empty ones included, so stored positions line up with
            // partition rows when initMountPointFromStruct reads them back.
            volumeRes.setMountPointList(this.getMountPointList());


            resource.setPrivateData(volumeRes, (byte)this.resType);
        } else if(this.resType == 9) {
            StructResArbitralDiskData arbitralRes = new StructResArbitralDiskData(); 
            arbitralRes.setDiskGroupID(this.getSelectDiskGroupId());
            resource.setPrivateData(arbitralRes, (byte)this.resType);
        }
    }
    
    /**
     * 设置全部字段的有效性
     * @param enable 是否有效
     */
    public void setAllEnable(boolean enable) {
        this.lbResName.setEnabled(enable);
        this.tfResName.setEnabled(enable);
        this.lbDiskGroup.setEnabled(enable);
        this.cbDiskGroup.setEnabled(enable);
        this.cbAutoDetectFS.setEnabled(enable);
        this.cbErrAutoSwitchResGroup.setEnabled(enable);
        // Runs after the box's enabled state changes, so the spinner, unit box and label follow
        // it.
        this.adjustAutoSwitchCheckBoxStatus();
        this.cbForceImport.setEnabled(enable);
        this.spnlMountPoint.setEnabled(enable);
        
        // Mount point cells are created as ResObject with tag_b true, and this loop sets tag_b to
        // enable on each one. If a cell is not a ResObject, the whole table's enabled state
        // follows enable and the loop stops.
        for(int i=0; i<this.tableModel.getRowCount(); i++) {
            Object obj = this.tableModel.getValueAt(i, this.COLUME_MOUNT_POINT);
            if(obj instanceof ResObject && obj != null) {
                ResObject point = (ResObject)obj;
                point.tag_b = enable;
            } else {
                this.tableMountPoint.setEnabled(enable);
                break;
            }
        }
        
        // The border title colour mirrors the enabled state.
        Color color = enable ? ResConst.TB_ENABLE_COLOR : ResConst.TB_DISENABLE_COLOR;
        this.tbResource.setTitleColor(color);
    }
    
    /**
     * 设置Dynamic组件是否可视
     * @param b 可视
     */
    public void setDynamicComponentVisible(boolean b) {
        // Force import and the auto switch row are shown in opposite states. true shows force
        // import and hides the row. false hides force import, clears it, and shows the row.
        this.cbForceImport.setVisible(b);
        this.plAutoSwitch.setVisible(!b);
        if(!b) { // 不可视的时候，强制初始化为不选
            this.cbForceImport.setSelected(false);
        }
        
    }
    
    /**
     * 设置分区名和资源名的可视状态
     * @param b 可视
     */
    public void setDiskGroupResNameVisiable(boolean b) {
        // Hides or shows the name and group widgets together; revalidate makes the layout close or
        // reopen their space.
        this.lbDiskGroup.setVisible(b);
        this.cbDiskGroup.setVisible(b);
        this.lbResName.setVisible(b);
        this.tfResName.setVisible(b);
        this.revalidate();
    }
    
    /**
     * 设置选中的分区组
     * @param diskGroupId 分区组ID
     * @return 是否选中成功
     */
    private boolean setSelectDiskGroup(StructRsbGUID diskGroupId){
        // Returns false without any message when no list is loaded or the id is not valid.
        if(mDiskGroupList == null || !diskGroupId.isValid()) {
            return false;
        } else {
            StructDiskGroup diskGroup = mDiskGroupList.getDiskGroup(diskGroupId);
            if(diskGroup != null) {
                // Matching is by group name against each combo item's text. The first match is
                // selected, and through the item listener that rebuilds the mount point table.
                for(int i = 0; i < this.cbDiskGroup.getItemCount(); i ++) {
                String item = this.cbDiskGroup.getItemAt(i).toString();
                if(ResString.isEqual(diskGroup.getDiskGroupName(), item)) {
                        this.cbDiskGroup.setSelectedIndex(i);
                        return true;
                    }
                }
            }
            // Reached when the id is unknown to the list or the group was filtered out of the
            // combo. An unknown id is looked up through the external operations only to get a name
            // for the message.
            if(diskGroup == null) {
                diskGroup = ResOperate.getDiskGroup(mExtOperate, diskGroupId);
            }
            
            // 初始化分区/卷组界面控件错误的提示内容
            String serverName = ResSys.getServerName(mResHost);
            String groupName = diskGroup != null ? diskGroup.getDiskGroupName() : "";
            
            // The combo is reduced to that one name, or to an empty string when none was found,
            // which also removes the new-group entry. The message receives the resource name, the
            // group name wrapped in parentheses (left out when null or empty), and the server
            // name.
            this.cbDiskGroup.removeAllItems();
            this.cbDiskGroup.addItem(groupName);
            ResComponentFactory.showErrorDialog(ResString.convertFormatString(ResLanguage.msgbox_server_hava_not_disk_group.toString(),
                    new String[]{this.tfResName.getText(), ResString.isNull(groupName) ? "" : "(" + groupName + ")", serverName}));
            return false;
        }
    }
    
    /**
     * 获得选中的分区组ID
     * @return 分区组ID
     */
    private StructRsbGUID getSelectDiskGroupId(){
        // Returns a new StructRsbGUID when getSelectDiskGroup finds nothing.
        StructDiskGroup diskGroup = this.getSelectDiskGroup();
        if(diskGroup != null) {
            return diskGroup.getGroupId();
        } else {
            return new StructRsbGUID();
        }
    }
    
    /**
     * 获得选中的分区组
     * @return 分区组对象
     */
    private StructDiskGroup getSelectDiskGroup() {
        // The lookup uses the selected item's text. With no list loaded or no selection, the
        // result is null.
        if(mDiskGroupList == null || this.cbDiskGroup.getSelectedIndex() == -1) {
            return null;
        } else {
            String diskGroupName = this.cbDiskGroup.getSelectedItem().toString();
            StructDiskGroup diskGroup = mDiskGroupList.getDiskGroup(diskGroupName);
            return diskGroup;
        }
    }
    
    /**
     * 将挂载点写入表格
     * @param vecMountPoint 挂载点列表
     * @return 写入是否成功
     */
    private boolean initMountPointFromStruct(Vector<StructMountPoint> vecMountPoint) {
        // Fills the mount point column row by row and stops at whichever is shorter, the list or
        // the table. For example, 3 stored points and 2 rows set rows 0 and 1 and drop the third.
        // Each name is also registered through the editor's addMountPoint, and each new cell has
        // tag_b true. A null list returns false and changes nothing.
        synchronized(tableLock) {
            if(vecMountPoint == null) {
            return false;
        } else{
            StructMountPoint item = null;
                for(int i = 0; i < vecMountPoint.size() && i < this.tableModel.getRowCount(); i ++) {
                item = vecMountPoint.get(i);
                this.tableEditor.addMountPoint(item.getMountPointName());
                                this.tableModel.setValueAt(new ResObject(item
                                                .getMountPointName(), true), i,
                                                this.COLUME_MOUNT_POINT);
            }
            return true;
        }
    }
    }

    /**
     * 获取资源名
     * @return 资源名
     */
    private String getResourceName(){
        return tfResName.getText().trim();
    }

    /**
     * 设置输入焦点
     * @param tf 输入框
     */
    public void setFocuse(RTextField2 tf){
        // Selecting the text first lets the user's next keystrokes replace the rejected value.
        tf.selectAll();
        tf.requestFocus(true);
    }
    
    /**
     * 验证界面内容是否格式正确，有效性
     * @param isModify是否为修改状态下触发的命令
     * @return 是否合法
     */
    public boolean validateResource(boolean isModify) {
    	return this.validateResource(isModify, false);
    }
    
    /**
     * 验证界面内容是否格式正确，有效性
     * @param isModify是否为修改状态下触发的命令
     * @param isForAppWizard是否用于向导界面
     * @return 是否合法
     */
    public boolean validateResource(boolean isModify, boolean isForAppWizard) {
    	// Stops any active cell edit first so the value being typed reaches the model before the
    	// rows are read; the repaint shows the committed value.
    	this.tableEditor.stopCellEditing();
        tableMountPoint.repaint();  
        String resName = null;
        // Name and selection checks run only for a new resource outside the app wizard.
        if (!isModify && !isForAppWizard) {
            // 获取资源名
            resName = getResourceName();
            if (ResString.isNull(resName)) {
                ResComponentFactory.showErrorDialog(ResLanguage.msgbox_resource_name_null.toString());
                setFocuse(tfResName);
                return false;
            }
            
            // 检查是否已有相同名称资源
            if (null != this.interfaceAllResManager && this.interfaceAllResManager.isExistSameResName(resName) || 
                    ResOperate.isExistResource(mResHost, this.mResGroupID, resName)) {
                // Reached when the manager is set and reports the name, or when ResOperate finds
                // it in the group. The && binds tighter, so the ResOperate lookup applies with or
                // without a manager.
                ResComponentFactory.showErrorDialog(ResLanguage.msgbox_resource_name_exist.toString());
                setFocuse(tfResName);
                return false;
            }
           
            
            // 检测资源所在分区组是否选择
            if(this.cbDiskGroup.getSelectedIndex() == -1){
                ResComponentFactory.showErrorDialog(ResLanguage.msgbox_disk_group_disk_select_null.toString());
                return false;
            }
        }
                
        // The in-use check is skipped in modify mode when the selected group equals the one loaded
        // by initResFromStruct. It never runs for resType 9 or for the app wizard.
        boolean isCheckDisk = true;
        StructDiskGroup selDiskGroup = getSelectDiskGroup();
        if (isModify && this.resType != 9 && selDiskGroup != null
                && this.modifyDiskGropuID.isEqual(selDiskGroup.getGroupId())) {
            isCheckDisk = false;
        }
        // 检查分区/分区组是否已被使用
        if (isCheckDisk && this.resType != 9
                && !isForAppWizard && selDiskGroup != null
                && ResSys.isDiskOrNicGroupInUse(selDiskGroup.getGroupId(), selDiskGroup.getDiskGroupName(), null,
                this.resType, this.mExtOperate, false)) {
            // Validation ends with false whenever ResSys.isDiskOrNicGroupInUse returns true; this
            // method shows no message of its own here.
            return false;
        }
        
        ResObject obj = null;
        Vector<String> vecStr = new Vector<String> ();
        String point = null;
        // For resType 1, any row with an empty mount point asks the user to confirm, and any
        // answer but Yes fails validation.
        if(resType == 1){
            if (isExistDiskHasNoMountPoint()) {
                //警告用户没有输入挂载点，是否继续？
                if ( ResComponentFactory.showConfirmDialog(ResLanguage.msgbox_volume_has_disk_no_point.toString(), 
                                ResLanguage.msgbox_title_query.toString(),  JOptionPane.YES_NO_OPTION, 
                                JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION){
                    return false;
                }
            }
        }
        // 判断不同分区/卷的挂载点是否相同
        for (int i = 0; i < this.tableModel.getRowCount(); i++) {
            // Duplicate check on trimmed values. Empty values are not recorded, so several empty
            // rows pass. For example, '/a', '' and ' /a' fail on the third row, because it trims
            // to '/a'.
            obj = (ResObject) this.tableModel.getValueAt(i,
                    COLUME_MOUNT_POINT);
            point = obj.tag_s.trim();

            if (vecStr.contains(point)) {
                ResComponentFactory.showErrorDialog(ResLanguage.msgbox_mount_point_must_different
                        .toString());
                return false;
            } else if(!ResString.isNull(point)){
                vecStr.add(point);
            }
        }
        
        // The host-wide nesting check runs only when a host is set and neither dependency helper
        // returned true. Each volume resource on the host is compared, and only for host OS types
        // other than 0. A trailing slash is added to both sides and equal paths are skipped. For
        // example, '/data/app/' starts with '/data/' and prompts, while '/data2/' does not.
        if(!disabledMountpoint(vecStr) && !dependParentPathInMountPoint(vecStr) && null != this.mResHost){
            //只检查同一台 机器包含关系
            String resGroupName = "";
            Vector<StructResBaseInfo> resVector = ResSys.getVecBaseInfo(this.mResHost);
            for(int i = 0; i < resVector.size(); i ++){
                StructResBaseInfo info = resVector.get(i);               
                if(info.getResourceType() == 1){
                    
                    StructResVolumeData compareVolumeData = (StructResVolumeData) info.getPrivateData();
                    Vector<StructMountPoint> compareMountPointList = compareVolumeData.getVecMountPointList();
                    for (String mountPoint: vecStr) {
                        if (ResString.isNull(mountPoint)) {
                            continue;
                        }
                        for (StructMountPoint structMountPoint : compareMountPointList) {
                            if (this.mResHost.getOSType() != 0) {
                                String ownPoint = mountPoint + "/";
                                String comparePoint = structMountPoint.getMountPointName() + "/";
                                if(ResString.isEqual(ownPoint, comparePoint)){
                                    continue;
                                }
                                if(ownPoint.startsWith(comparePoint)) {
                                    // The message names the parent point, its resource group and
                                    // its resource. A confirm result of 0, which is
                                    // JOptionPane.YES_OPTION, continues the loop; anything else
                                    // fails validation.
                                    resGroupName = this.mExtOperate.getResourceGroupName(mResHost, info.getResGroupId());
                                    Vector<String> paramList = new Vector<>();
                                    paramList.add(comparePoint);
                                    paramList.add(resGroupName);
                                    paramList.add(info.getResourceName());
                                    String tmp = ResString.format(ResLanguageTools.getResource("MSG_MOUNT_POING_ALERADY_USED"), paramList);
                                    paramList.clear();
                                    paramList.add(tmp);                          
                                    if(0 !=ResComponentFactory.showConfirmDialog(ResString.format(ResLanguageTools.getResource("MSGBOX_VOLUME_MOUNT_POINT_EXSIT_CONTAIN_EX"), paramList)
                                            ,ResLanguage.msgbox_title_query.toString(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE)) {
                                        return false;
                                    }
                                }
                            }
                          
                        }
                    }
                }
            }
        }

       // 挂载点合法性验证 
        if (this.os != 0 && this.resType != 9) { // 如果不是Windows,则挂载点需要验证一下
            // For os other than 0 and types other than 9, each non-empty point must pass
            // ResTools.isValidScriptPath with '/' and must not be reported by
            // ResTools.isFileSystemDir. The first point that fails is named in the error.
            for (int i = 0; i < this.tableModel.getRowCount(); i++) {
                obj = (ResObject) this.tableModel.getValueAt(i,
                        COLUME_MOUNT_POINT);
                point = obj.tag_s.trim();
                if (!ResString.isNull(point) && !(ResTools.isValidScriptPath(point, '/') && !ResTools.isFileSystemDir(point, this.os))) {
                    ResComponentFactory.showErrorDialog(point + " " +ResLanguage.msgbox_mount_point_invalid.toString());
                    return false;
                }
            }
        }
        
        return true;
    }
    
    /**
     * Keeps the caller's vectors themselves rather than copies, so the caller's later changes are
     * seen by the mount point checks.
     */
    public void setDependId(Vector<Integer> dependIds, Vector<StructResID> oldDependIds){
        this.dependIds = dependIds;
        this.oldDependIds = oldDependIds;
    }
    /**
     * 判断资源中是否存在输入的一个挂载点包含另一个挂载点，当前不做检查，总是返回false
     * @param vecStr 挂载点数组
     * @return 是否存在这种情况
     */
    private boolean isExistMountPointContainsInRes(Vector<String> vecStr){
        return false;
    }
    
    /**
     * 旧的dependid里面有当前ID，新的dependIds里面没有当前ID，就说明删除了依赖，必须要把mountpoint禁用掉调
     * 如果都没有或者都有的话，说明没有用到该mountpoint
     */
    private boolean disabledMountpoint(Vector<String> vecStr){
        // An empty oldDependIds means no dependency was removed, so no host query is made.
        if(this.oldDependIds.isEmpty()){
            return false;
        }else{
            // Checks only volume resources (type 1) whose id is in oldDependIds and absent from
            // dependIds. It returns true when one of our non-empty points lies strictly under one
            // of theirs, using the same trailing-slash prefix test as validateResource. No match
            // is possible on host OS type 0.
            Vector<StructResBaseInfo> resVector = ResSys.getVecBaseInfo(this.mResHost);
            boolean oldContains = false;
            for(int i = 0; i < resVector.size(); i ++){
                StructResBaseInfo info = resVector.get(i);
                //首先过滤到所有的VOLUME_TYPE资源
                if(info.getResourceType() == 1){
                    oldContains = false;
                    //旧的dependIds里面如果存在当前的ID
                    for(StructResID resId : oldDependIds){
                        int id = resId.getResourceId();
                        if(info.getResourceId() == id){
                            oldContains = true;
                            break;
                        }
                    }
                    //如果新的dependIds里面不包含当前，怎可以判断MountPoint是否已经被添加了
                    if(oldContains && !dependIds.contains(info.getResourceId())){
                        
                        StructResVolumeData compareVolumeData = (StructResVolumeData) info.getPrivateData();
                        Vector<StructMountPoint> compareMountPointList = compareVolumeData.getVecMountPointList();
                        for (String mountPoint: vecStr) {
                            if (ResString.isNull(mountPoint)) {
                                continue;
                            }
                            for (StructMountPoint structMountPoint : compareMountPointList) {
                                if (this.mResHost.getOSType() != 0) {
                                    String ownPoint = mountPoint + "/";
                                    String comparePoint = structMountPoint.getMountPointName() + "/";
                                    //如果相等的时候开放
                                    if(ResString.isEqual(ownPoint, comparePoint)){
                                        continue;
                                    }
                                    if(ownPoint.startsWith(comparePoint)) {
                                       return true;
                                    }
                                }
                              
                            }
                        }
                    }

                }
               
            }
        }

        return false;
    }
    
    /**
     * 如果用户在挂载点中输入了一个依赖于别人的挂载点，就会有问题
     * 所以添加了相应的检查
     * @param vecStr 挂载点数组
     * @return 是否有挂载点位于所依赖资源的挂载点之下
     */
    private boolean dependParentPathInMountPoint(Vector<String> vecStr){
        //限制依赖的父亲挂载点中不允许出现用户自己设置的挂载点
        Vector<StructResBaseInfo> resVector = ResSys.getVecBaseInfo(this.mResHost);
        // Checks volume resources whose id is in dependIds and returns true as soon as one of our
        // non-empty points lies strictly under one of theirs. For example, a dependency on '/data'
        // with our '/data/logs' returns true. Equal paths pass, and host OS type 0 never matches.
        for(int i = 0; i < resVector.size(); i ++){
            StructResBaseInfo info = resVector.get(i);
            //过滤所有的VOLUME_TYPE资源
            if(info.getResourceType() == 1){
              if(dependIds.contains(info.getResourceId())){
                  StructResVolumeData compareVolumeData = (StructResVolumeData) info.getPrivateData();
                  Vector<StructMountPoint> compareMountPointList = compareVolumeData.getVecMountPointList();
                  for (String mountPoint: vecStr) {
                      if (ResString.isNull(mountPoint)) {
                          continue;
                      }
                      for (StructMountPoint structMountPoint : compareMountPointList) {
                          if (this.mResHost.getOSType() != 0) {
                              //结尾加上“/”防止路径较长时的误判
                              String ownPoint = mountPoint + "/";
                              String comparePoint = structMountPoint.getMountPointName() + "/";
                              //如果相等的时候开放
                              if(ResString.isEqual(ownPoint, comparePoint)){
                                  continue;
                              }
                              if(ownPoint.startsWith(comparePoint)) {
                                 return true;
                              }
                          }
                        
                      }
                  }
              }
            }
        }
        return false;
    }
    
    /**
     * 用指定的分区对象初始化表格
     * @param partitionDes 分区对象数组，保存分区信息
     */
    public void initMountPointList(Vector<ResObject> partitionDes) {
        // Rebuilds the table from the given objects. For os 0 each object goes into column 0 with
        // tag_b set to false on the caller's own object, paired with an empty mount point cell
        // whose tag_b is true. For any other os the table is left empty. In both cases the editor
        // is reset afterwards.
        synchronized (this.tableLock) {
            this.clearMountPointList();
            switch (this.os) {
            case 0: {
                for (int i = 0; i < partitionDes.size(); i++) {
                    ResObject obj = partitionDes.get(i);
                    // 设置挂载点不能编辑
                    obj.tag_b = false;
                    ResObject[] data = { obj, new ResObject("", true) };
                    this.tableModel.addRow(data);
                }
                break;
            }
            default:
                break;
            }
            this.tableEditor.initMountPoint();
        }
    }
    
    /**
     * 所选分区组与原资源一致时，按原资源结构重新填入挂载点
     */
    public void setMountPointNumber() {
        // Does nothing unless a resource was loaded, its data is volume data, and its group id
        // equals the current selection; then its stored points refill the existing rows.
        if (this.mResource != null) {
            Object obj = this.mResource.getPrivateData();
            if (obj instanceof StructResVolumeData) {
                StructResVolumeData volumeRes = (StructResVolumeData) obj;
                if(volumeRes.getDiskGroupId().isEqual(this.getSelectDiskGroupId())){
                    this.initMountPointFromStruct(volumeRes.getVecMountPointList());
                }
            }
        }
    }
    
    /**
     * 初始化挂载点列表
     * @param diskPre 磁盘名前缀
     * @param partitionCount 分区号的计数
     */
    public void initMountPointList(String diskPre, int partitionCount) {
        // One row per partition number 1..partitionCount: os 0 gives diskPre+'Partion'+i and other
        // os give diskPre+i, so 'disk' with 2 gives 'disk1' and 'disk2'. A count of 0 gives a
        // single row named diskPre. On os 0 a count of 0 leaves the table empty and returns before
        // the editor is reset.
        synchronized (this.tableLock) {
            this.clearMountPointList();
            if (this.os == 0 && partitionCount == 0) {
                return;
            }
            if (partitionCount == 0) {
                ResObject[] data = { new ResObject(diskPre, false),
                        new ResObject("", true) };
                this.tableModel.addRow(data);
            } else {
                for (int i = 1; i <= partitionCount; i++) {
                    // The object is built with the number as its text, and tag_s is then
                    // overwritten with the full row name.
                    ResObject diskPartion = new ResObject("" + i, false);
                    if(this.os == 0) {
                        diskPartion.tag_s = diskPre + "Partion" + i;
                    } else {
                        diskPartion.tag_s = diskPre + i;
                    }
                    ResObject[] data = { diskPartion, new ResObject("", true) };
                    this.tableModel.addRow(data);
                }
            }

            this.tableEditor.initMountPoint();
        }
    }


    /**
     * 初始化挂载点列表
     * @param diskPre 磁盘名前缀
     * @param diskLetter 各分区的盘符，'*'表示无盘符
     * @param partitionCount 分区号的计数
     */
    public void initMountPointList(String diskPre, String diskLetter, int partitionCount) {
        // Same naming as the two-argument overload. On os 0 it adds a drive-letter suffix taken
        // from diskLetter at position i-1, where '*' means no letter. For example, 'E*' with 2
        // partitions gives 'diskPartion1(E)' and 'diskPartion2'. Unless
        // ResString.isNull(diskLetter) is true, diskLetter needs at least partitionCount
        // characters.
        synchronized (this.tableLock) {
            this.clearMountPointList();
            if (this.os == 0 && partitionCount == 0) {
                return;
            }
            if (partitionCount == 0) {
                ResObject[] data = { new ResObject(diskPre, false),
                        new ResObject("", true) };
                this.tableModel.addRow(data);
            } else {
                // 加入磁盘标题信息
                for (int i = 1; i <= partitionCount; i++) {
                    ResObject diskPartion = new ResObject("" + i, false);
                    if(this.os == 0) {
                        diskPartion.tag_s = diskPre + "Partion" + i;
                    } else {
                        diskPartion.tag_s = diskPre + i;
                    }
                    
                    // 如果标题不为空，将标题信息显示
                    if(this.os == 0 &&  !ResString.isNull(diskLetter) && diskLetter.charAt(i-1) != '*') {
                        diskPartion.tag_s = diskPartion.tag_s + "(" + diskLetter.charAt(i-1) + ")";
                    }
                    ResObject[] data = { diskPartion, new ResObject("", true) };
                    this.tableModel.addRow(data);
                }
            }
            
            this.tableEditor.initMountPoint();
        }
    }
    
    /**
     * 获得挂载点列表
     * @return 挂载点列表
     */
    public Vector<StructMountPoint> getMountPointList() {
        // Returns one StructMountPoint per row with trimmed names, in row order and including
        // empty ones; an empty table gives an empty vector. Every mount point cell must be a
        // ResObject because of the cast.
        StructMountPoint item = null;
        Vector<StructMountPoint> vecMPList = new Vector<StructMountPoint>();
        for (int i = 0; i < this.tableModel.getRowCount(); i++) {
            ResObject obj = (ResObject) this.tableModel.getValueAt(i,
                    this.COLUME_MOUNT_POINT);
            String point = obj.tag_s.trim();
            
                item = new StructMountPoint();
                item.setMountPointName(point);
                vecMPList.add(item);
        }
        return vecMPList;
    }
    
    /**
     * 判断挂载点是否存在空值
     * @return 是否存在空值
     */
    private boolean isExistDiskHasNoMountPoint() {
        // Returns true at the first row whose trimmed mount point ResString.isNull accepts; an
        // empty table gives false.
        for (int i = 0; i < this.tableModel.getRowCount(); i++) {
            ResObject obj = (ResObject) this.tableModel.getValueAt(i,
                    this.COLUME_MOUNT_POINT);
            String point = obj.tag_s.trim();
            if (ResString.isNull(point)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 清空挂载点列表
     */
    private void clearMountPointList() {
        // Drops every row; the editor's own mount point state is left as it is.
        this.tableModel.setRowCount(0);
        repaint();
    }
    
    /**
     * 分区/卷下拉框选项改变时触发
     * @param e 事件
     */
    private void cbDiskGroup_itemStateChanged(ItemEvent e) {
        // Ignored while the combo is being refilled, when nothing is selected, or when the combo
        // is hidden, as setDiskGroupResNameVisiable(false) does.
        if(!initComboBoxEnd || this.cbDiskGroup.getSelectedIndex() == -1 ||
                !this.cbDiskGroup.isVisible()) {
            return;
        }
        
        // The new-group entry is recognized by identity with the object added in
        // initializeComponent, and it acts only on its SELECTED event.
        if(this.cbDiskGroup.getSelectedItem() == ResLanguage.dlg_volume_new_disk_group) {
            if(e.getStateChange() == ItemEvent.SELECTED) {
                // The static ResDlgDiskGroupWizard.diskType is set to 2 for resType 9 and to 1 for
                // resType 1 before the wizard opens. It is set to 3 once createDiskGroup returns.
                if(this.resType == 9) {
                    ResDlgDiskGroupWizard.diskType = 2;
                } else if(this.resType == 1) {
                    ResDlgDiskGroupWizard.diskType = 1;
                } 
            
                // Closes the drop-down before the wizard window opens.
                this.cbDiskGroup.setPopupVisible(false);
                
                ResSys.createDiskGroup(mExtOperate.getActiveWindow(),
                    mExtOperate, mResHost.getOSType());
            
                // 截断新建分区向导的使用环境
                ResDlgDiskGroupWizard.diskType = 3;
                
                // The list is reloaded with reload true so that a group created by the wizard can
                // appear. With at least one real group the first one ends up selected; otherwise
                // only the new-group entry remains, with no selection.
                this.initializeComponent(true);
                int cbNewCount = this.cbDiskGroup.getItemCount();
                
                if(cbNewCount > 1) {
                    
                    this.cbDiskGroup.setSelectedIndex(0);
                }
            } 
        } else {
        
        // Other selections are handled by group kind. Dynamic shows force import and the volume
        // panel and fills the table from the group's volume labels. Basic hides both and fills the
        // table through run(). Arbitral hides both and the mount point table. Force import is
        // unchecked in each of the three cases.
        StructDiskGroup diskGroup = this.getSelectDiskGroup();
        if(diskGroup != null) {
            if(diskGroup.isDynamicDiskGroup()) {
                this.cbForceImport.setVisible(true);
                this.cbForceImport.setSelected(false);
                this.pnlVolShow.setVisible(true);
                this.pnlVolShow.initialize(diskGroup);
                    this.initMountPointList(diskGroup.getDynamicVolumeLabel());
            } else if(diskGroup.isBasicDiskGroup()) {
                this.cbForceImport.setVisible(false);
                this.cbForceImport.setSelected(false);
                this.pnlVolShow.setVisible(false);
                    // The new thread only posts the refill to the event thread; see run().
                    new Thread(this).start();
            } else if(diskGroup.isArbitralDiskGroup()) {
                this.cbForceImport.setVisible(false);
                this.cbForceImport.setSelected(false);
                this.pnlVolShow.setVisible(false);
                this.spnlMountPoint.setVisible(false);
            }
            }
        }
    }
    /**
     * 当选择不同的挂载点时，显示该挂载点对应平台的信息
     * @param e 选择事件
     */
    private void tableMountPoint_selectChanged(ListSelectionEvent e) {
        // 动态卷信息面板不可见时不处理
        if(!this.pnlVolShow.isVisible()) {
            return;
        }
        
        // Reads column 0 of the selected row. When that ResObject carries a StructDynamicVolInfo
        // or a StructDynamicVolBase in tag_o, the dynamic volume panel shows it. Nothing happens
        // when the panel is hidden or no row is selected.
        int index = this.tableMountPoint.getSelectedRow();
        if(index < 0) {
            return;
        }
        
            Object value = this.tableModel.getValueAt(index, 0);
            if(value instanceof ResObject) {
                ResObject item = (ResObject)value;
                if(item != null && item.tag_o != null) {
                    if(item.tag_o instanceof StructDynamicVolInfo) {
                        this.pnlVolShow.setSelectVol((StructDynamicVolInfo)item.tag_o);
                    } else if(item.tag_o instanceof StructDynamicVolBase) {
                        this.pnlVolShow.setSelectVol((StructDynamicVolBase)item.tag_o);
                    }
                }
            }
        
    }
    
    /**
     * 调整自动切换资源组的可见性，启用状态
     */
    private void adjustAutoSwitchCheckBoxStatus() {
        // Derives the dependent controls from the box. The label's enabled state follows the box's
        // enabled state, the spinner and unit are enabled only when the box is both checked and
        // enabled, and all three share its visibility. For example, checked but disabled leaves
        // the spinner and unit disabled.
        boolean bSelect = this.cbErrAutoSwitchResGroup.isSelected();
        boolean bEnable = this.cbErrAutoSwitchResGroup.isEnabled();
        boolean bVisible = this.cbErrAutoSwitchResGroup.isVisible();
        
        
        this.lbErrAutoSwitchResGroupAdditionDes.setEnabled(bEnable);
        this.spUmountFaultTime.setEnabled(bSelect && bEnable);
        this.cbUnit.setEnabled(bSelect && bEnable);
        
        
        this.spUmountFaultTime.setVisible(bVisible);
        this.lbErrAutoSwitchResGroupAdditionDes.setVisible(bVisible);
        this.cbUnit.setVisible(bVisible);
    }
    
    /**
     * 自动检测开关发生变化时触发
     * @param e 改变事件
     */
    private void cbAutoDetectFS_itemChanged(ItemEvent e) {
        // Only unchecking asks, and the prompt is skipped while initResFromStruct applies stored
        // values. invokeLater defers the dialog until the current event has finished. Any answer
        // but Yes checks the box again, and that SELECTED event does not prompt.
        if(e.getStateChange() ==  ItemEvent.DESELECTED) {
        	if(this.initResourceComponent) {
        		return;
        	} else {
        	SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if(ResComponentFactory.showConfirmDialog(ResLanguage.msgbox_not_select_auto_fs_check.toString(),
							ResLanguage.msgbox_title_warn.toString(),
							JOptionPane.YES_NO_OPTION,
							JOptionPane.INFORMATION_MESSAGE) != JOptionPane.YES_OPTION) {
						cbAutoDetectFS.setSelected(true);
					}
				}
			});
        	}
        }
    }
    
    /**
     * 强制导入开关状态发生变化时触发
     * @param e 改变事件
     */
    private void cbForceImport_itemChanged(ItemEvent e) {
        
        // Only checking asks, and the prompt is skipped while a stored resource is being applied.
        // Any answer but Yes unchecks the box again, and that DESELECTED event does not prompt.
        if(e.getStateChange() == ItemEvent.SELECTED) {
            if(this.initResourceComponent) {
                return;
            } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if(ResComponentFactory.showConfirmDialog(ResLanguage.msgbox_select_force_import.toString(),
                            ResLanguage.msgbox_title_warn.toString(),
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.INFORMATION_MESSAGE) != JOptionPane.YES_OPTION) {
                        cbForceImport.setSelected(false);
                    }
                }
            });
            }
        }        
    }
    
    /**
     * 自动切换资源组开关发生变化时触发
     * @param e 改变事件
     */
    private void cbErrAutoSwitchResGroup_itemChanged(ItemEvent e) {
        this.adjustAutoSwitchCheckBoxStatus();
    }

    /**
     * Item改变监听类，用于调用指定事件
     *
     */
    private class SymItemListener implements ItemListener { 
        /**
         * Routes by source identity; each handler receives both the SELECTED and the DESELECTED
         * event of a change.
         */
        public void itemStateChanged(ItemEvent e) {
            Object obj = e.getSource();
            
            if(obj == cbDiskGroup) {
                cbDiskGroup_itemStateChanged(e);
            } else if(obj == cbAutoDetectFS) {
                cbAutoDetectFS_itemChanged(e);
            } else if(obj == cbForceImport) {
                cbForceImport_itemChanged(e);
            } else if(obj == cbErrAutoSwitchResGroup) {
                cbErrAutoSwitchResGroup_itemChanged(e);
            }
        }
    }

    private class SymSelectListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            Object obj = e.getSource();
            // Only events from the table's own selection model are forwarded.
            if(obj == tableMountPoint.getSelectionModel()) {
                tableMountPoint_selectChanged(e);
            }
        }
    }

    /**
     * Runnable body for the thread started when a basic group is chosen; it only posts the work to
     * the event thread. There, under tableLock, it rebuilds the rows from the selected group's
     * display name, drive letters and partition count. It then puts back the loaded resource's
     * mount points when their group id matches, and repaints.
     */
    public void run() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                synchronized(tableLock) {
                    // The group is read when the posted task runs, so it reflects the selection at
                    // that moment rather than at the time of the combo event.
                    StructDiskGroup diskGroup = getSelectDiskGroup();
                    String diskLetter = getSelectDiskDriverLetter(diskGroup);
                    initMountPointList(diskGroup.getDisplayName(), diskLetter, diskGroup.getPartitionCount());
                    
                    if (mResource != null) {
                        Object obj = mResource.getPrivateData();
                        if (obj instanceof StructResVolumeData) {
                            StructResVolumeData volumeRes = (StructResVolumeData) obj;
                            if(volumeRes.getDiskGroupId().isEqual(diskGroup.getGroupId())){
                                initMountPointFromStruct(volumeRes.getVecMountPointList());
                            }
                        }
                    }
                }
                tableMountPoint.repaint();
            }
        });
        
    }
    
    /**
     * Finds the drive letters of the selected group's disk. The result is null if the host's disk
     * list cannot be fetched, the driver letter string of the basic disk whose id string equals
     * the group's disk id, or an empty string when no disk matches. The argument only sets the
     * dynamic flag of the query; the disk id is read from the current selection.
     */
    private String getSelectDiskDriverLetter(StructDiskGroup diskGroup) {
        boolean isDynamic = diskGroup.isDynamicDiskGroup();
        StructDiskInfo allDiskInfo = ResSys.getAllDiskList(mResHost, true, isDynamic, false);
        if(null == allDiskInfo) {
            return null;
        }
        
        StructBasicDiskList diskList = allDiskInfo.getBasicDisk();
        for(int i = 0; i < diskList.getDiskCount(); i++) {
            StructBasicDiskInfo diskInfo = diskList.getBasicDiskInfoByIndex(i);
            if(ResString.isEqual(diskInfo.getDiskIdString(), getSelectDiskGroup().getDiskId())) {
                return diskInfo.getDriverLetter();
            }
        }
        return "";
    }

    /**
     * Replaces the contents of serverList with the given hosts; the field keeps its own vector, so
     * later changes to list do not reach it.
     */
    public void setSrvList(Vector<ResHost> list){
        serverList.clear();
        serverList.addAll(list);
    }
}
