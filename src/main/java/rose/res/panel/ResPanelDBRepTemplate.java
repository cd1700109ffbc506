/*
 * Shows a database-type combo box above a pad area, and swaps the parameter panel for the chosen
 * type into that pad. The constructor builds the per-type panels that the product checks allow and
 * registers each one in dbtype2DbParamPnlMap under its type string. initialize then fills the
 * combo box with the types for the host's OS. Most later calls read the selected combo item, look
 * up its panel in the map and delegate to it, so the combo selection decides which panel loads,
 * saves, validates and enables. Until initialize runs the combo box is empty, and those calls
 * return early or report false or empty.
 */
package rose.res.panel;

import com.oblenia.util.RoseString;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import rose.base.InterfaceAllResManager;
import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.interfaces.InterfaceResNameChange;
import rose.res.interfaces.InterfaceTemplate;
import rose.res.panel.dbrep.InterfacePnlDBRepRes;
import rose.res.panel.dbrep.ResPanelDBRepResourceForMysql;
import rose.res.panel.dbrep.ResPanelDBRepResourceForNvxdb;
import rose.res.panel.dbrep.ResPanelDBRepResourceForPG;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResDBRepData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResProduct;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

/**
 * 复制数据库类型的资源Panel
 */

@SuppressWarnings("nls")
public class ResPanelDBRepTemplate extends javax.swing.JPanel
{
    //组件定义
    protected JLabel lbDBType = (JLabel)ResComponentFactory.getComponent(JLabel.class);
    /**
     * Holds only type strings from DB_TYPE_SUPPORT_IN_WIN or DB_TYPE_SUPPORT_IN_LNX. jbInit puts
     * each of those types into dbtype2DbParamPnlMap as well, so a selected item always has a
     * panel.
     */
    protected JComboBox<String> cbDBType = (JComboBox<String>)ResComponentFactory.getComponent(JComboBox.class);
    /**
     * Holds at most one child, the parameter panel of the current type; setApplicationType and
     * cbDBType_itemChanged both empty it before adding.
     */
    protected JPanel pnl_pad = (JPanel)ResComponentFactory.getComponent(JPanel.class);

    protected InterfaceExtOperate m_extOperate;
    protected int m_appType = -1;
    /**
     * OS code of the host last passed to initialize; 0 is treated as Windows, any other value as
     * Linux.
     */
    protected int osType;
    protected boolean m_bForWizard = false; //标记该面板名否在应用向导中使用
    protected boolean m_bModify = false; //标记该面板是否在修改向导中使用
    protected InterfaceTemplate m_tmplateDlg = null; //用户模板资源界面类自身的指针
    /**
     * Set to true by either initResFromStruct overload, separately from m_bModify, which comes
     * from the constructor.
     */
    protected boolean isModify = false;
    /**
     * Copied from the argument of initResFromStruct(StructResBase, boolean); the StructResBaseInfo
     * overload reads this field to decide whether to lock the combo box.
     */
    protected boolean isForWizard = false;
    /**
     * Taken from the loaded resource and written back by saveResToStruct, so an edited resource
     * keeps that id; it stays -1 when nothing was loaded.
     */
    protected int oldRecvResId = -1;
    protected InterfaceAllResManager resPanelAllResManager;
    public static final String DB_TYPE_PG = "postgresql";
    public static final String DB_TYPE_MYSQL = "mysql";
    public static final String DB_TYPE_NVXDB = "nvxdb";
    /**
     * Per-instance type lists for OS code 0 and for other OS codes, filled once in jbInit and read
     * by initType.
     */
    private List<String> DB_TYPE_SUPPORT_IN_WIN = new ArrayList<String>();
    private List<String> DB_TYPE_SUPPORT_IN_LNX = new ArrayList<String>();
    /**
     * Each of these is created only when its product check passes in jbInit, and stays null
     * otherwise.
     */
    protected ResPanelDBRepResourceForPG pnlDBRepResourceForPG;
    protected ResPanelDBRepResourceForMysql pnlDBRepResourceForMysql;
    protected ResPanelDBRepResourceForNvxdb pnlDBRepResourceForNvxdb;
    private StructRsbGUID resGuid; //替换向导用，标记被替换的资源的guid
    /**
     * Keys are the DB_TYPE_* strings, and only panels allowed by the product checks in jbInit are
     * registered.
     */
    protected Hashtable<String, InterfacePnlDBRepRes> dbtype2DbParamPnlMap = new Hashtable<String, InterfacePnlDBRepRes>();

    /**
     * 构造函数
     * @param  tmplateDlg InterfaceTemplate    模版资源界面类自身的引用
     * @param  extOperate InterfaceExtOperate  引用外部对象
     * @param  bModify boolean    执行修改操作时为真，否则为假
     * @param  bForWizard boolean 在向导接口中使用为真，否则为假
     */
    public ResPanelDBRepTemplate(InterfaceTemplate tmplateDlg, InterfaceExtOperate extOperate, boolean bModify,
	    boolean bForWizard)
    {
	// Delegates with a null resource manager, which is then handed to every sub-panel built in
	// jbInit.
	this(tmplateDlg, extOperate, bModify, bForWizard, null);
    }

    /**
     * 构造函数
     * @param  tmplateDlg InterfaceTemplate    模版资源界面类自身的引用
     * @param  extOperate InterfaceExtOperate  引用外部对象
     * @param  bModify boolean    执行修改操作时为真，否则为假
     * @param  bForWizard boolean 在向导接口中使用为真，否则为假
     */
    public ResPanelDBRepTemplate(InterfaceTemplate tmplateDlg, InterfaceExtOperate extOperate, boolean bModify,
	    boolean bForWizard, InterfaceAllResManager resPanelAllResManager)
    {
	this.resPanelAllResManager = resPanelAllResManager;
	this.m_extOperate = extOperate;
	this.m_bModify = bModify;
	this.m_tmplateDlg = tmplateDlg;
	this.m_bForWizard = bForWizard;
	putComponent();
    }

    private void putComponent()
    {
	// Builds the layout and sub-panels before initEvent attaches the listener; the combo box stays
	// empty until initialize calls initType.
	jbInit();
	installMutiLauguage();
	initEvent();
    }

    private void initEvent()
    {
	// Routes combo box item events to cbDBType_itemChanged, which swaps the panel shown in the
	// pad.
	SymItem symItem = new SymItem();
	cbDBType.addItemListener(symItem);
    }

    private void jbInit()
    {
	this.setLayout(new GridBagLayout());
	this.add(lbDBType, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, new Insets(3, 3, 0, 0), 0, 0));
	this.add(cbDBType, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
	    
	pnl_pad.setLayout(new GridBagLayout());
	// Row 1 is left empty; the pad spans both columns with weights 1.0, so the swapped-in panel
	// fills all remaining space.
	add(pnl_pad, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));
	
	// MySQL script support adds both mysql and nvxdb, and only to the non-Windows list; PG support
	// adds postgresql only to the Windows list. With neither check true the map and both lists
	// stay empty.
	if (ResProduct.isSupportMysqlDatabaseRepbyScript())
	{
	    pnlDBRepResourceForMysql = new ResPanelDBRepResourceForMysql(m_extOperate, m_bModify, m_bForWizard,
		    resPanelAllResManager);
	    DB_TYPE_SUPPORT_IN_LNX.add(DB_TYPE_MYSQL);
	    DB_TYPE_SUPPORT_IN_LNX.add(DB_TYPE_NVXDB);
	    pnlDBRepResourceForNvxdb = new ResPanelDBRepResourceForNvxdb(m_extOperate, m_bModify, m_bForWizard,
		    resPanelAllResManager);
	    dbtype2DbParamPnlMap.put(DB_TYPE_MYSQL, pnlDBRepResourceForMysql);
	    dbtype2DbParamPnlMap.put(DB_TYPE_NVXDB, pnlDBRepResourceForNvxdb);
	}
	if (ResProduct.isSupportPGDatabaseRepbyScript())
	{
	    pnlDBRepResourceForPG = new ResPanelDBRepResourceForPG(m_extOperate, m_bModify, m_bForWizard,
		    resPanelAllResManager);
	    DB_TYPE_SUPPORT_IN_WIN.add(DB_TYPE_PG);
	    dbtype2DbParamPnlMap.put(DB_TYPE_PG, pnlDBRepResourceForPG);
	}
    }

    /* 新增多语言的安装 */
    @SuppressWarnings("nls")
    private void installMutiLauguage()
    {
	Object[][] list = {
	{ lbDBType, "WIZARD_APPLICATION_DBREP_LB_TYPE" }, // 数据库类型
	};

	ResLanguageTools.installMultiLanguage(list);
    }

    public void initialize(ResHost resHost, StructRsbGUID groupID, String resGroupName, String initResName, int index)
    {
	// Refills the combo box for this host's OS first, so the selected type and the shown panel are
	// settled before the sub-panels are initialized.
	initType(resHost.getOSType());
	// Every registered panel is initialized, not only the one shown, so switching type afterwards
	// finds each panel prepared for this host and group.
	for(Map.Entry<String, InterfacePnlDBRepRes> entry : dbtype2DbParamPnlMap.entrySet())
	{
	    entry.getValue().initialize(resHost, groupID);
	}
    }

    public void initialize(ResHost resHost, StructRsbGUID groupID)
    {
	initType(resHost.getOSType());
	for(Map.Entry<String, InterfacePnlDBRepRes> entry : dbtype2DbParamPnlMap.entrySet())
	{
	    entry.getValue().initialize(resHost, groupID);
	}
    }

    public void setHostList(Vector<ResHost> hostList)
    {
	// The host list goes to every registered panel, whichever type is selected.
	for(Map.Entry<String, InterfacePnlDBRepRes> entry : dbtype2DbParamPnlMap.entrySet())
	{
	    entry.getValue().setHostList(hostList);
	}
    }

    /**
     * Clears the combo box first so repeated initialize calls do not add duplicate entries. If the
     * preferred default type is not in the list for this OS, the first listed type stays selected
     * and shown.
     */
    private void initType(int osType)
    {
	cbDBType.removeAllItems();
	this.osType = osType;
	List<String> dbTypeSupportInTmp;
	// 0 表示 Windows，其余按 Linux 处理
	if(osType != 0)
	{
	    dbTypeSupportInTmp = DB_TYPE_SUPPORT_IN_LNX;
	}
	else 
	{
	    dbTypeSupportInTmp = DB_TYPE_SUPPORT_IN_WIN;
	}
	
	// Adding the first item to the empty combo box selects it and fires a SELECTED event, so
	// cbDBType_itemChanged shows its panel. Example: with both product checks true and OS code 1
	// the items are mysql and nvxdb, and mysql is shown first. With PG support only and OS code 1
	// the list is empty and nothing is selected.
	for (String dbType : dbTypeSupportInTmp)
	{
	    cbDBType.addItem(dbType);
	}
	// Two product checks name postgresql or nvxdb as the preferred type; that type is selected
	// only if it is in the list just added. The last branch names no type, so the first item stays
	// selected.
	if(ResProduct.isHikAbroadNormalLevel()){
	    setApplicationType(DB_TYPE_PG);
	}else if (ResProduct.isOemDaHuaIcc()) {
	    setApplicationType(DB_TYPE_NVXDB);
	}else{
	    setApplicationType("");
	}
    }

    /**
     * 取得当前的应用类型
     * @return    当前的应用类型
     */
    public int getApplicationType()
    {
	return m_appType;
    }

    /**
     * 设置数据库类型的资源向导和数据界面值
     * @param dbType 数据库类型
     */
    public void setApplicationType(String dbType)
    {
	// Only the matching item's panel is swapped into pnl_pad. If dbType matches none, the selected
	// item and its panel stay as they are. With an empty combo box nothing is touched.
	for (int i = 0; i < cbDBType.getItemCount(); i++)
	{
	    String tgtType = cbDBType.getItemAt(i);
	    // The cast relies on every map value being a Swing panel as well as an
	    // InterfacePnlDBRepRes.
	    JPanel tgtPnl = (JPanel) dbtype2DbParamPnlMap.get(tgtType);
	    if (RoseString.isEqual(dbType, tgtType))
	    {
		pnl_pad.removeAll();
		pnl_pad.add(tgtPnl, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
			GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// Selecting a different index fires an item event, and cbDBType_itemChanged then re-adds
		// the same panel and lays the pad out; if the index is already selected no event fires.
		cbDBType.setSelectedIndex(i);
		break;
	    }
	}
    }

    /**
     * 通过TCP提供的结构初始化资源界面
     * @param resource RoseResBase TCP提供的数据库类型的资源结构
     */
    public void initResFromStruct(StructResBase resource, boolean isForWizard)
    {
	// Outside a wizard the combo box is locked, so the loaded resource's type cannot be switched.
	if(!isForWizard)
	{
	    cbDBType.setEnabled(false);
	}
	isModify = true;
	this.isForWizard = isForWizard;
	oldRecvResId = resource.getOldRecoverResId();
	// The private data must be a StructResDBRepData; its type string picks both the selected item
	// and the panel that loads the rest.
	StructResDBRepData dbrepData = (StructResDBRepData) resource.getPrivateData();
	
	// Selects the stored type first so its panel is in the pad before being filled. If the type is
	// not in the current list the selection is unchanged, but the matching registered panel, if
	// any, is still filled by the loop below.
	setApplicationType(dbrepData.getDbType());
	
	for(Map.Entry<String, InterfacePnlDBRepRes> entry : dbtype2DbParamPnlMap.entrySet())
	{
	    if(ResString.isEqual(entry.getKey() , dbrepData.getDbType()))
	    {
		entry.getValue().initResFromStruct(resource);
	    }
	}
    }

    /**
     * 通过TCP提供的结构初始化资源界面
     * @param resource RoseResBase TCP提供的数据库类型的资源结构
     */
    public void initResFromStruct(StructResBaseInfo resource, boolean isForReplace)
    {
	// The field isForWizard, not isForReplace, decides the lock here; the field is false unless
	// the other overload set it earlier.
	if(!isForWizard)
	{
	    cbDBType.setEnabled(false);
	}
	isModify = true;
	StructResDBRepData dbrepData = (StructResDBRepData) resource.getPrivateData();
	
	setApplicationType(dbrepData.getDbType());
	
	for(Map.Entry<String, InterfacePnlDBRepRes> entry : dbtype2DbParamPnlMap.entrySet())
	{
	    if(ResString.isEqual(entry.getKey() , dbrepData.getDbType()))
	    {
		entry.getValue().initResFromStruct(resource);
	    }
	}
    }

    /**
     * 将资源数据保存到资源结构中
     * @param resource RoseResBase 对应资源结构
     */
    public void saveResToStruct(StructResBase resource)
    {
	// Written before the selection check, so the id is saved even when no type is selected and the
	// method returns early.
	resource.setOldRecoverResId(oldRecvResId);
	String dbTypeStr = (String) cbDBType.getSelectedItem();
	if(dbTypeStr == null)
	{
	    return;
	}
	
	// Reuses the resource's existing private data when present, so values not set here are kept;
	// otherwise it starts from a new object.
	StructResDBRepData dbrepData = (StructResDBRepData) resource.getPrivateData();
	if (null == dbrepData)
	{
	    dbrepData = new StructResDBRepData();
	}
	dbrepData.setDbType(dbTypeStr);
	
	// Only the selected type's panel supplies the database, common and temporary environment data.
	for(Map.Entry<String, InterfacePnlDBRepRes> entry : dbtype2DbParamPnlMap.entrySet())
	{
	    if(RoseString.isEqual(entry.getKey() , dbTypeStr))
	    {
		dbrepData.setDbEnvData(entry.getValue().getDBEnvData(resource));
		dbrepData.setCommEnvData(entry.getValue().getDBCommEnvData(resource));
		dbrepData.setTmpEnvData(entry.getValue().getTmpEvnData(resource));
	    }
	}
	
	resource.setPrivateData(dbrepData, (byte) 16);
    }

    /**
     * 设置新增资源向导界面和修改资源向导界面关联参数的可见性
     * @param visible boolean 可见属性
     */
    public void setParamDeppendVisiable(boolean visible)
    {
	String dbTypeStr = (String) cbDBType.getSelectedItem();
	if(dbTypeStr == null)
	{
	    return;
	}
	for(Map.Entry<String, InterfacePnlDBRepRes> entry : dbtype2DbParamPnlMap.entrySet())
	{
	    if(RoseString.isEqual(entry.getKey() , dbTypeStr))
	    {
		entry.getValue().setParamDeppendVisiable(visible);
	    }
	}
    }

    /**
     * 当前的输入录入是否有效
     * @param isModify boolean      修改模式
     * @param forAppWizard boolean  应用向导进入有效性检查
     * @param showTipBox  boolean   报错标记
     * @return resource is valid return true, or false.
     */
    public boolean validateResource(boolean isModify, boolean forAppWizard, boolean showTipBox)
    {
	// No selection counts as invalid.
	String dbTypeStr = (String) cbDBType.getSelectedItem();
	if(dbTypeStr == null)
	{
	    return false;
	}
	for(Map.Entry<String, InterfacePnlDBRepRes> entry : dbtype2DbParamPnlMap.entrySet())
	{
	    if(RoseString.isEqual(entry.getKey() , dbTypeStr))
	    {
		// The panel is told its type before it validates.
		entry.getValue().setDBType(dbTypeStr);
		return entry.getValue().validateResource(isModify, forAppWizard, showTipBox);
	    }
	}
	// A selected type with no registered panel passes.
	return true;
    }

    /**
     * 切换到所选数据库类型对应的参数面板
     * @param e ItemEvent
     */
    public void cbDBType_itemChanged(ItemEvent e)
    {
	// Only SELECTED events act; removeAllItems in initType also fires a DESELECTED event for the
	// old item, which is ignored here.
	if (e.getStateChange() == ItemEvent.SELECTED)
	{
	    String dbTypeStr = (String) e.getItem();
	    if(dbTypeStr == null)
	    {
		return;
	    }
	    
	    JPanel tgtPnl = (JPanel) dbtype2DbParamPnlMap.get(dbTypeStr);
	    pnl_pad.removeAll();
	    pnl_pad.add(tgtPnl, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST
		    , GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	    
	    // The pad's child changed after layout, so the panel is laid out and repainted again;
	    // otherwise the old panel's layout could remain on screen.
	    updateUI();
	    repaint();
	    validate();
	}
    }

    class SymItem implements ItemListener
    {
	@Override
	public void itemStateChanged(ItemEvent e)
	{
	    Object obj = e.getSource();
	    if (obj == ResPanelDBRepTemplate.this.cbDBType)
	    {
		cbDBType_itemChanged(e);
	    }
	}
    }

    /**
     * 应用类型
     * @return 应用类型的ResObject对象
     */
    public ResObject getAppTypeObj()
    {
	// Wraps the selected type string, which is null while the combo box is empty.
	String dbStr = (String) cbDBType.getSelectedItem();
	return new ResObject(dbStr, false);
    }

    /**
     * 使能组件
     * @param enable true: enable; false:disable
     */
    public void setAllEnable(boolean enable)
    {
	// The label and combo box follow the flag even with no selection; after that, only the
	// selected type's panel is changed.
	cbDBType.setEnabled(enable);
	lbDBType.setEnabled(enable);
	
	String dbTypeStr = (String) cbDBType.getSelectedItem();
	if(dbTypeStr == null)
	{
	    return;
	}
	for(Map.Entry<String, InterfacePnlDBRepRes> entry : dbtype2DbParamPnlMap.entrySet())
	{
	    if(RoseString.isEqual(entry.getKey() , dbTypeStr))
	    {
		entry.getValue().setAllEnable(enable);
	    }
	}
    }

    public String getResourceName()
    {
	// Returns an empty string when no type is selected or the selected type has no panel.
	String dbTypeStr = (String) cbDBType.getSelectedItem();
	if(dbTypeStr == null)
	{
	    return "";
	}
	for(Map.Entry<String, InterfacePnlDBRepRes> entry : dbtype2DbParamPnlMap.entrySet())
	{
	    if(RoseString.isEqual(entry.getKey() , dbTypeStr))
	    {
		return entry.getValue().getResourceName();
	    }
	}
	return "";
    }

    public void setInterfaceResNameChange(InterfaceResNameChange change)
    {
	String dbTypeStr = (String) cbDBType.getSelectedItem();
	if(dbTypeStr == null)
	{
	    return;
	}
	for(Map.Entry<String, InterfacePnlDBRepRes> entry : dbtype2DbParamPnlMap.entrySet())
	{
	    if(RoseString.isEqual(entry.getKey() , dbTypeStr))
	    {
	    }
	}
    }

    /**
     * 获取资源的GUID
     * @return GUID
     */
    public StructRsbGUID getResGuid()
    {
	return resGuid;
    }

   /**
    * 替换向导中获取被替换各个资源及其server guid, and showState配置panel.
    * @param actSrv 来源服务器
    * @param structRsbGUID 资源的guid
    */
    public void setReplaceWizard(ResHost actSrv, StructRsbGUID structRsbGUID)
    {
	// The guid is kept even when no type is selected, so getResGuid returns it regardless.
	resGuid = structRsbGUID;

	String dbTypeStr = (String) cbDBType.getSelectedItem();
	if(dbTypeStr == null)
	{
	    return;
	}
	for(Map.Entry<String, InterfacePnlDBRepRes> entry : dbtype2DbParamPnlMap.entrySet())
	{
	    if(RoseString.isEqual(entry.getKey() , dbTypeStr))
	    {
		// Only the selected type's panel receives the source server.
		entry.getValue().setReplaceWizard(actSrv);
	    }
	}
    }

    /**
     * 数据有效性检查接口
     * @return 数据有效返回为真，否则为false
     */
    public boolean checkDataValidity(boolean showMsgBox)
    {
	// Same rules as validateResource: no selection fails, a selected type without a panel passes,
	// and otherwise the panel decides after being told its type.
	String dbTypeStr = (String) cbDBType.getSelectedItem();
	if(dbTypeStr == null)
	{
	    return false;
	}
	for(Map.Entry<String, InterfacePnlDBRepRes> entry : dbtype2DbParamPnlMap.entrySet())
	{
	    if(RoseString.isEqual(entry.getKey() , dbTypeStr))
	    {
		entry.getValue().setDBType(dbTypeStr);
		if(!entry.getValue().checkDataValidity(showMsgBox))
		{
		    return false;
		}
	    }
	}
	return true;
    }
}
