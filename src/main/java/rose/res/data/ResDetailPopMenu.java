/*
 * Builds and drives one Swing context menu for a cluster detail view, where the selection is a
 * resource, a NIC group or a disk group. A caller stores the selection with initRes, initDisk or
 * initNic. showPopup then records the detail type, sets item visibility, and lets confirmMenu
 * enable items from heartbeat, pending and resource status before the menu is shown. A chosen item
 * reaches a handler through SymMenuAction. The handler reads the stored selection, usually asks
 * for confirmation, and hands the work to an ...Async method through mExtOperate.execAsyncMethod;
 * that method sends a kernel command to the host and turns a non-zero result into an error dialog.
 * Create and property items open resource-type dialogs instead, so the matching init call must
 * come before showPopup and before any action.
 */
package rose.res.data;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.custom.goldwind.dialog.ResDlgUserDefineResourceForGoldWind;
import rose.res.dialog.ResDlgAliasResource;
import rose.res.dialog.ResDlgDBRepResource;
import rose.res.dialog.ResDlgDiskGroupProperty;
import rose.res.dialog.ResDlgDnsResource;
import rose.res.dialog.ResDlgFileShareResource;
import rose.res.dialog.ResDlgIPResource;
import rose.res.dialog.ResDlgNTServiceResource;
import rose.res.dialog.ResDlgNicGroupProperty;
import rose.res.dialog.ResDlgProcessResource;
import rose.res.dialog.ResDlgResourceRelation;
import rose.res.dialog.ResDlgRoleResource;
import rose.res.dialog.ResDlgSysServiceResource;
import rose.res.dialog.ResDlgUserDefineResource;
import rose.res.dialog.ResDlgVolumeResource;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructDiskGroup;
import rose.res.struct.StructDiskGroupID;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructProcessInfo;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResBaseInfoList;
import rose.res.struct.StructResGidRid;
import rose.res.struct.StructResGidRidFlag;
import rose.res.struct.StructResGroupStatus;
import rose.res.struct.StructResProcessData;
import rose.res.struct.StructResStatus;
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
import rose.res.wizard.nicGroup.ResDlgNicGroupWizard;

/**
 * One instance holds every menu item plus the current selection. getInstance shares a lazily built
 * instance, but the public constructor can also build separate ones, each with its own listener.
 */
public class ResDetailPopMenu {

	/**
	 * Values for mDetailType. They choose which stored selection miDelete_actionPerformed,
	 * miProperty_actionPerformed and confirmMenu work on, and only DETAIL_TYPE_RES shows the
	 * resource-state items in initMenu.
	 */
	public static final int DETAIL_TYPE_RES = 0;
	public static final int DETAIL_TYPE_NIC_GROUP = 1;
	public static final int DETAIL_TYPE_DISK_GROUP = 2;

	/**
	 * Each component comes from ResComponentFactory, cast to the requested Swing type. jbInit
	 * gives fixed labels first, and putComponents decides which items are attached to popupMenu.
	 */
	JPopupMenu popupMenu = (JPopupMenu)  ResComponentFactory.getComponent(JPopupMenu.class);
	JMenu mnCreate = (JMenu) ResComponentFactory.getComponent(JMenu.class);
	/**
	 * Adds a NIC or disk group. It is shown only when the popup is not for a resource.
	 */
	JMenuItem miAdd = (JMenuItem) 
							ResComponentFactory.getComponent(JMenuItem.class);
	JMenuItem miIPResource = (JMenuItem) 
							ResComponentFactory.getComponent(JMenuItem.class);
	JMenuItem miAliasResource = (JMenuItem) 
							ResComponentFactory.getComponent(JMenuItem.class);
	JMenuItem miVolumeResource = (JMenuItem) 
							ResComponentFactory.getComponent(JMenuItem.class);
	/**
	 * Opens the volume dialog in mode 9. That is the resource type checkExistAbtResource scans for
	 * and the type resourceProperty routes to modifyArbitralResource.
	 */
	JMenuItem miArbitralResource = (JMenuItem)
							ResComponentFactory.getComponent(JMenuItem.class);
	JMenuItem miFileShareResource = (JMenuItem) 
							ResComponentFactory.getComponent(JMenuItem.class);
	JMenuItem miNTServiceResource = (JMenuItem) 
							ResComponentFactory.getComponent(JMenuItem.class);
	JMenuItem miProcessResource = (JMenuItem) 
							ResComponentFactory.getComponent(JMenuItem.class);
	JMenuItem miPlugResource = (JMenuItem) 
							ResComponentFactory.getComponent(JMenuItem.class);
	JMenuItem miUserDefineResource = (JMenuItem) 
							ResComponentFactory.getComponent(JMenuItem.class);							
	JMenuItem miRoleResource = (JMenuItem) 
							ResComponentFactory.getComponent(JMenuItem.class);							
	JMenuItem miDnsResource = (JMenuItem) 
							ResComponentFactory.getComponent(JMenuItem.class);
	JMenuItem miSysServiceResource = (JMenuItem) 
							ResComponentFactory.getComponent(JMenuItem.class);
	JMenuItem miDBRepResource  = (JMenuItem)
							ResComponentFactory.getComponent(JMenuItem.class);
	/**
	 * Built directly rather than through the factory. It is not attached to popupMenu in this
	 * class and is handed out through getExternalMenu.
	 */
	JMenu mnExternalResource = new JMenu();
	JMenuItem miProperty = (JMenuItem) 
							ResComponentFactory.getComponent(JMenuItem.class);
	JMenuItem miDelete = (JMenuItem) 
							ResComponentFactory.getComponent(JMenuItem.class);
	JMenuItem miOnline = (JMenuItem) 
							ResComponentFactory.getComponent(JMenuItem.class);
	JMenuItem miOffline = (JMenuItem)
							ResComponentFactory.getComponent(JMenuItem.class);
	JMenuItem miDetach = (JMenuItem) 
							ResComponentFactory.getComponent(JMenuItem.class);
	JMenuItem miAbort = (JMenuItem)
							ResComponentFactory.getComponent(JMenuItem.class);
	JMenuItem miEnableMonitor = (JMenuItem)
							ResComponentFactory.getComponent(JMenuItem.class);
	JMenuItem miDisableMonitor = (JMenuItem)
							ResComponentFactory.getComponent(JMenuItem.class);
	/**
	 * Attached to popupMenu only for products that are not DR clusters. confirmMenuResource still
	 * sets its enabled state either way.
	 */
	JMenuItem miForceOnline = (JMenuItem) 
							ResComponentFactory.getComponent(JMenuItem.class);
	JMenuItem miClearErrorFlag = (JMenuItem)
							ResComponentFactory.getComponent(JMenuItem.class);
	JMenuItem miClearAbnormalFlag = (JMenuItem) 
							ResComponentFactory.getComponent(JMenuItem.class);

	/**
	 * Selection state shared by every handler. initRes, initDisk and initNic each overwrite only
	 * their own subset, so fields from an earlier selection keep their old values.
	 */
	private ResHost mResHost = null;
	private StructResBaseInfo mResBaseInfo;
	private StructDiskGroup mDiskGroupInfo;
	private StructNicGroup mNicGroupInfo;
	private StructRsbGUID mGroupId;
	private String mGroupName = null;
	private InterfaceExtOperate mExtOperate;
	/**
	 * Stays -1 until showPopup or setDetailType runs. With -1 the delete, property and add
	 * handlers fall through their switches and do nothing, and SymMenuAction skips its
	 * update-state check.
	 */
	private int mDetailType = -1;


	private static ResDetailPopMenu instance = null;

	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static ResDetailPopMenu getInstance() {
		if (instance == null) {
			instance = new ResDetailPopMenu();
		}
		return instance;
	}

	/**
	 * An exception from jbInit is printed and swallowed, so putComponents still attaches items,
	 * listeners and language keys.
	 */
	public ResDetailPopMenu() {
		try {
			jbInit();

		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		putComponents();
	}

	/**
	 * Sets fallback labels. installMutiLanguage, which putComponents calls later, assigns language
	 * keys to the same components afterwards.
	 */
	private void jbInit() throws Exception {
		mnCreate.setText("Add Resource");
		miIPResource.setText("IP Resource");
		miAliasResource.setText("Alias Resource");
		miVolumeResource.setText("Volume Resource");
		miArbitralResource.setText("Arbitral Resource");
		miFileShareResource.setText("File Share Resource");
		miNTServiceResource.setText("NT Service");
		miProcessResource.setText("Process Resource");
		miSysServiceResource.setText("Sys Service");
		miDBRepResource.setText("DBRep");
		miUserDefineResource.setText("User_define Resource");
		miRoleResource.setText("Role Resource");
		miDnsResource.setText("miDnsResource");
		mnExternalResource.setText("External Resource");
		miPlugResource.setText("Plug Resource");
		miProperty.setText("Property");
		miDelete.setText("Delete");
		miOnline.setText("Online");
		miOffline.setText("Offline");
		miDetach.setText("Detach");
		miAbort.setText("Abort");
		miEnableMonitor.setText("EnableMonitor");
		miDisableMonitor.setText("DisableMonitor");
		miForceOnline.setText("强制带入");
		miClearErrorFlag.setText("Clear Error");
		miClearAbnormalFlag.setText("Clear abnormal");

	}

	/**
	 * Adds to mnCreate only the creation items whose resource type ResProduct reports as
	 * supported. The role item is added unless the product hides it. An item left out here is not
	 * in any menu, so a later setVisible(true) on it shows nothing. After attaching, listeners,
	 * language keys and setupMenuKey run in that order.
	 */
	private void putComponents() {
		//组件添加
		if (ResProduct.isSupportIPResource()) {
			mnCreate.add(miIPResource);
		}
		if (ResProduct.isSupportAliasResource()) {
			mnCreate.add(miAliasResource);
		}
		if (ResProduct.isSupportDnsResource()) {
			mnCreate.add(miDnsResource);
		}
		if (ResProduct.isSupportVolumeResource()) {
			mnCreate.add(miVolumeResource);
		}
		if (ResProduct.isSupportArbitralResource()) {
			mnCreate.add(miArbitralResource);
		}
		if (ResProduct.isSupportFileShareResource()) {
			mnCreate.add(miFileShareResource);
		}
		if (ResProduct.isSupportDBRepResource()) {
			mnCreate.add(miDBRepResource);
		}
		if (ResProduct.isSupportNTResource()) {
			mnCreate.add(miNTServiceResource);
		}
		if (ResProduct.isSupportProcessResource()) {
			mnCreate.add(miProcessResource);
		}
		if (ResProduct.isSupportSysServiceResource()) {
			mnCreate.add(miSysServiceResource);
		}
		if (ResProduct.isSupportUserDefResource()) {
			mnCreate.add(miUserDefineResource);
		}
		if (!ResProduct.isSupportHideCreateTypeRoleResource()) {
			mnCreate.add(miRoleResource);
		}
		// The order of these add calls is the order on screen. miAbort and miForceOnline depend on
		// product checks.
		popupMenu.add(mnCreate);
		popupMenu.add(miAdd);
		popupMenu.add(miProperty);
		popupMenu.add(miDelete);
		popupMenu.add(miOnline);
		popupMenu.add(miOffline);
		popupMenu.add(miDetach);
		if(ResProduct.isSupportAbortOperate()){
		  popupMenu.add(miAbort);
		}
		popupMenu.add(miEnableMonitor);
		popupMenu.add(miDisableMonitor);
		if (!ResProduct.isDRcluster()) {
			popupMenu.add(miForceOnline);
		}
		popupMenu.add(miClearErrorFlag);
		popupMenu.add(miClearAbnormalFlag);
		addMenuListen();
		installMutiLanguage();
		setupMenuKey();
	}
	
	/**
	 * Stores the resource selection. guid and groupName are also the target group for create
	 * dialogs and async commands, so call this for the right group before a resource popup.
	 */
	public void initRes(ResHost resHost, StructRsbGUID guid, String groupName,StructResBaseInfo resBaseInfo,InterfaceExtOperate extOperate) {
		mResHost = resHost;
		mGroupId = guid;
		mGroupName = groupName;
		mResBaseInfo = resBaseInfo;
		mExtOperate = extOperate;
	}

	/**
	 * Leaves mGroupId and mGroupName untouched. The backup thread started after a disk group
	 * delete reads mGroupId, so it gets whatever initRes last stored.
	 */
	public void initDisk(ResHost resHost, StructDiskGroup diskGroup, InterfaceExtOperate extOperate) {
		mResHost = resHost;
		mExtOperate = extOperate;
		mDiskGroupInfo = diskGroup;
	}

	/**
	 * Like initDisk, this keeps the group id and name from the last initRes call.
	 */
	public void initNic(ResHost resHost, StructNicGroup nicGroup, InterfaceExtOperate extOperate) {
		mResHost = resHost;
		mNicGroupInfo = nicGroup;
		mExtOperate = extOperate;
	}

	/**
	 * One listener object serves all registered items and tells them apart by event source in
	 * SymMenuAction.
	 */
	private void addMenuListen() {

		SymMenuAction symAction = new SymMenuAction();
		miIPResource.addActionListener(symAction);
		miVolumeResource.addActionListener(symAction);
		miArbitralResource.addActionListener(symAction);
		miAliasResource.addActionListener(symAction);
		miFileShareResource.addActionListener(symAction);
		miNTServiceResource.addActionListener(symAction);
		miProcessResource.addActionListener(symAction);
		miUserDefineResource.addActionListener(symAction);
		miDBRepResource.addActionListener(symAction);
		miRoleResource.addActionListener(symAction);
		miDnsResource.addActionListener(symAction);
		mnExternalResource.addActionListener(symAction);
		miPlugResource.addActionListener(symAction);
		miProperty.addActionListener(symAction);
		miDelete.addActionListener(symAction);
		miOnline.addActionListener(symAction);
		miForceOnline.addActionListener(symAction);
		miOffline.addActionListener(symAction);
		miDetach.addActionListener(symAction);
		miAbort.addActionListener(symAction);
		miEnableMonitor.addActionListener(symAction);
		miDisableMonitor.addActionListener(symAction);
		miClearErrorFlag.addActionListener(symAction);
		miClearAbnormalFlag.addActionListener(symAction);
		miSysServiceResource.addActionListener(symAction);
	}

	/**
	 * Pairs items with a key code, or with a letter for the arbitral item, in ResObject holders
	 * that are local to this method.
	 */
	private void setupMenuKey() {
		ResObject []key_define = {
			new ResObject(miIPResource, KeyEvent.VK_I),		
			new ResObject(miVolumeResource, KeyEvent.VK_V),
			new ResObject(miArbitralResource, "R"),
			new ResObject(miAliasResource, KeyEvent.VK_A),
			new ResObject(miFileShareResource, KeyEvent.VK_F),
			new ResObject(miNTServiceResource, KeyEvent.VK_N),
			new ResObject(miProcessResource, KeyEvent.VK_P),
			new ResObject(miUserDefineResource, KeyEvent.VK_U),
			new ResObject(miRoleResource, KeyEvent.VK_R),
			new ResObject(mnExternalResource, KeyEvent.VK_E),
			new ResObject(miPlugResource, KeyEvent.VK_G),
			new ResObject(miProperty, KeyEvent.VK_P),
			new ResObject(miDelete, KeyEvent.VK_D),
			new ResObject(miOnline, KeyEvent.VK_L),
			new ResObject(miDetach, KeyEvent.VK_E),
			new ResObject(miOffline, KeyEvent.VK_O),
			new ResObject(miClearErrorFlag, KeyEvent.VK_C),
			new ResObject(miClearAbnormalFlag, KeyEvent.VK_C),
			new ResObject(miDBRepResource, KeyEvent.VK_B),
			new ResObject(miSysServiceResource, KeyEvent.VK_S)
		};
	}

	/**
	 * Returns the live submenu so the caller can fill and place it.
	 */
	public JMenu getExternalMenu() {
		return mnExternalResource;
	}
	
	/**
	 * Each row pairs a component with a language key for ResLanguageTools.installMultiLanguage. On
	 * the anchor product the online, offline and monitor rows use start/stop keys, chosen each
	 * time this runs. On HanGuo a second call follows, so its monitor keys replace those from the
	 * first table.
	 */
	public void installMutiLanguage() {
		Object [][]list = new Object[][] {
			{miAdd,  "VIEW_POPUP_MI_CREATE"},
			{mnCreate,  "VIEW_POPUP_MN_CREATE_RESOURCE"},
			{miIPResource,  "VIEW_POPUP_MI_IP_RESOURCE"},
		    {miVolumeResource, "VIEW_POPUP_MI_VOLUME_RESOURCE"},
			{miArbitralResource, "VIEW_POPUP_MI_ARBITRAL_RESOURCE"},
		    {miAliasResource, "VIEW_POPUP_MI_ALIAS_RESOURCE"},
	 	    {miFileShareResource, "VIEW_POPUP_MI_FILE_SHARE_RESOURCE"},
	  	    {miNTServiceResource, "VIEW_POPUP_MI_NT_SERVICE_RESOURCE"},
		    {miProcessResource, "VIEW_POPUP_MI_PROCESS_RESOURCE"},
		    {miSysServiceResource, "VIEW_POPUP_MI_SYS_SERVICE_RESOURCE"},
		    {miDBRepResource, "VIEW_POPUP_MI_DB_REP_RESOURCE"},
	 	    {miUserDefineResource, "VIEW_POPUP_MI_USER_DEFINED_RESOURCE"},
			{miRoleResource, "VIEW_POPUP_MI_TYPE_ROLE_RESOURCE"},
			{miDnsResource, "VIEW_POPUP_MI_DNS_RESOURCE"},
		    {mnExternalResource, "VIEW_POPUP_MI_EXTERNAL_RESOURCE"},
		    {miPlugResource, "VIEW_POPUP_MI_PLUG_RESOURCE"},
			{miProperty, "VIEW_POPUP_MI_PROPERTY"},
			{miDelete, "VIEW_POPUP_MI_DELETE"},
			{miOnline, ResProduct.isAnchor() ? "VIEW_POPUP_MI_START" :  "VIEW_POPUP_MI_ONLINE"},
			{miForceOnline, "VIEW_POPUP_MI_FORCE_ONLINE"},
			{miOffline, ResProduct.isAnchor() ? "VIEW_POPUP_MI_STOP" :"VIEW_POPUP_MI_OFFLINE"},
			{miDetach, "VIEW_POPUP_MI_DETACH"},
			{miAbort, "VIEW_POPUP_MI_ABORT"},
			{miEnableMonitor, ResProduct.isAnchor() ? "VIEW_POPUP_MI_START_MONITOR" : "VIEW_POPUP_MI_OUT_DETACH_MINATENANCE"},
			{miDisableMonitor, ResProduct.isAnchor() ? "VIEW_POPUP_MI_STOP_MONITOR" :"VIEW_POPUP_MI_IN_DETACH_MINATENANCE"},
			{miClearErrorFlag, "VIEW_POPUP_MI_CLEAR_ERR_FLAG"},
		    {miClearAbnormalFlag, "VIEW_POPUP_MI_CLEAR_ABNORMAL_FLAG"}
		};
		ResLanguageTools.installMultiLanguage(list);
		
		if(ResProduct.isHanGuo()) {
			Object [][]listEx = new Object[][] {
			  {miEnableMonitor, "VIEW_POPUP_MI_ENABLE_MONITOR"},
			  {miDisableMonitor, "VIEW_POPUP_MI_DISABLE_MONITOR"}
		    };
			ResLanguageTools.installMultiLanguage(listEx);
		}
	}

	
	/**
	 * Returns true when the operation may go ahead. First it scans the group's resources for type
	 * 9. It returns true if ResConst allows no arbitral resource, if the cluster has fewer than
	 * three servers, if a type 9 resource exists, or if ResOperate.isAllServerIgnoreArbitral holds
	 * for the server list. Otherwise it shows an error and returns false. Example: four servers,
	 * no type 9 resource and not all ignoring gives the error and false.
	 */
	public boolean checkExistAbtResource(Boolean bExistAbt) {
		boolean isExistAbt = false;
		//检查是否存在仲裁资源
		StructResBaseInfoList resInfoList = ResSys.getResBaseInfoList(mResHost, mGroupId);
		if(resInfoList != null) {
			Vector<StructResBaseInfo> resList = resInfoList.getResInfoList();
			for(int i=0;i < resList.size(); i++) {
		      if(resList.get(i).getResourceType() == 9) {
		    	  isExistAbt = true;
		    	  break;
		      }
			}
		}
		if(bExistAbt != null) {
			bExistAbt = isExistAbt; 
		}
		if(ResConst.isAllowNotArbitral()) {
			return true;
		}
		// Clusters of one or two servers skip the arbitral requirement. A size of 2 returns true
		// here, while a size of 3 goes on to the check below.
		if(mExtOperate.getClusterAllServer().size() < 3) {
			return true;
		}
		if(!isExistAbt){
			if(!ResOperate.isAllServerIgnoreArbitral(mExtOperate.getClusterAllServer())){
			  ResComponentFactory.showErrorDialog(ResLanguage.msgbox_no_arbitral_error.toString());  
			  return false;
			} 
		}
		return true;
	}
	
    /**
     * Force-online of the selected resource. It passes the arbitral check and asks with the
     * ordinary online message. It then queues onlineForceResourceAsync with the same args array
     * and calls forceStart on the host for the whole group id.
     */
    private void onlineForceResource(Object []args) {
		//强制带入资源
    	StructResBaseInfo resBaseInfo = (StructResBaseInfo)args[0];
		String paramList[] = { resBaseInfo.getResourceName() };
		Boolean isExistAbt = false;
		if(!checkExistAbtResource(isExistAbt)){
			return ;
		}
		int reply = ResComponentFactory.showConfirmDialog(mExtOperate.getActiveWindow(),
		ResString.convertFormatString( ResLanguage.msgbox_online_resource.toString(), paramList),
		ResLanguage.msgbox_title_query.toString(),
		JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null);

		if (reply != 0) {
			return;
		}

		// execAsyncMethod gets the method name and the args array. Element 0 of the array is the
		// StructResBaseInfo that the named method takes.
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), this, "onlineForceResourceAsync", args);
		mResHost.forceStart(mGroupId.getGuid());
	}

	/**
	 * Sends KERNEL_CMD_ONLINE_RES with the flag fixed at 1, where onlineResourceAsync takes it
	 * from heartbeat state. A null resource or host does nothing. A non-zero result code becomes
	 * an error dialog through ResString.getErrorMessage.
	 */
	public void onlineForceResourceAsync(StructResBaseInfo resBaseInfo) {
		if (resBaseInfo == null) {
			return;
		}
		int resId = resBaseInfo.getResourceId();
		StructResGidRidFlag resource = new StructResGidRidFlag(mGroupId, resId);
		resource.setFlag(1);
		if (mResHost != null) {
			ResObject out = null;
			out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_ONLINE_RES, resource));
			if (out.tag_i != 0) {
				ResComponentFactory.showErrorDialog(
					ResString.getErrorMessage( 
								ResLanguage.msgbox_online_resource_failed.toString(), null, out.tag_i, mResHost));
			}
		}
	}
	
    /**
     * Serves both the Online item (args[1] false) and the enable-monitor item (args[1] true). Both
     * pass the arbitral check and a confirmation. The question shows the online text in the first
     * case and the leave-maintenance text in the second.
     */
    private void onlineResource(Object []args) {

    	StructResBaseInfo resBaseInfo = (StructResBaseInfo)args[0];
    	Boolean isEnableMonitor = (Boolean)args[1];
		String paramList[] = { resBaseInfo.getResourceName(), resBaseInfo.getResourceName() };
		String paramListEx[] = { resBaseInfo.getResourceName(), resBaseInfo.getResourceName() };
		Boolean isExistAbt = false;
		if(!checkExistAbtResource(isExistAbt)){
			return ;
		}
		String msg = ResLanguage.msgbox_res_out_detach_maintenance.toString();
		// For HanGuo the maintenance wording inside the message is replaced by the enable-monitor
		// label, matching the keys installMutiLanguage gives that product.
		if(ResProduct.isHanGuo()) {
			msg = msg.replace(ResLanguageTools.getResource("VIEW_POPUP_MI_OUT_DETACH_MINATENANCE"),
					          ResLanguageTools.getResource("VIEW_POPUP_MI_ENABLE_MONITOR"));
		}
		int reply = ResComponentFactory.showConfirmDialog(mExtOperate.getActiveWindow(),
		ResString.convertFormatString( !isEnableMonitor ? ResLanguage.msgbox_online_resource.toString() : msg,
					paramList),
		ResLanguage.msgbox_title_query.toString(),
		JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null);

		if (reply != 0) {
			return;
		}

		// Enable-monitor sends the attach command. The exception is HanGuo with a host that does
		// not report isCommunicationV0x17, which uses the online command instead. Example: HanGuo,
		// older host, enable monitor chosen gives onlineResourceAsync.
		if(isEnableMonitor && (!ResProduct.isHanGuo() || mResHost.isCommunicationV0x17())) {
		  mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), this, "attachResourceAsync", new Object[] {resBaseInfo});
		}else {
		  mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), this, "onlineResourceAsync", new Object[] {resBaseInfo});	
		}
		
	}

    /**
     * Sends KERNEL_CMD_ATTACH_RES for the resource in mGroupId with no flag set. A null resource
     * or host makes it return without sending.
     */
    public void attachResourceAsync(StructResBaseInfo resBaseInfo) {
		if (resBaseInfo == null) {
			return;
		}
		int resId = resBaseInfo.getResourceId();
		StructResGidRidFlag resource = new StructResGidRidFlag(mGroupId, resId);
		if (mResHost != null) {
			ResObject out = null;
			out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_ATTACH_RES, resource));
			if (out.tag_i != 0) {
				ResComponentFactory.showErrorDialog(ResString.getErrorMessage( 
								ResLanguage.msgbox_attach_resource_failed.toString(), null, out.tag_i, mResHost));
			}
		}
	}
    
    /**
     * Queues abortResourceAsync straight away, with no confirmation dialog, unlike the other state
     * changes.
     */
    public void abortResource(Object []args) {
    	StructResBaseInfo resBaseInfo = (StructResBaseInfo)args[0];
    	mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), this, "abortResourceAsync", args);
    }
    
	/**
	 * The flag is 1 when mExtOperate reports no OK heartbeat and 0 otherwise. The online command
	 * then goes to mResHost, and a non-zero code becomes an error dialog.
	 */
	public void onlineResourceAsync(StructResBaseInfo resBaseInfo) {
		if (resBaseInfo == null) {
			return;
		}
		int resId = resBaseInfo.getResourceId();
		StructResGidRidFlag resource = new StructResGidRidFlag(mGroupId, resId);
		resource.setFlag(!mExtOperate.isExistHbtOk() ? 1 : 0);
		if (mResHost != null) {
			ResObject out = null;
			out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_ONLINE_RES, resource));
			if (out.tag_i != 0) {			
				ResComponentFactory.showErrorDialog(
					ResString.getErrorMessage( 
								ResLanguage.msgbox_online_resource_failed.toString(), null, out.tag_i, mResHost));
			}
		}
	}

	/**
	 * Sends KERNEL_CMD_ABORT_RES_GROUP carrying this resource's id in the group/resource pair. On
	 * failure the dialog text is built from msgbox_online_resource_failed.
	 */
	public void abortResourceAsync(StructResBaseInfo resBaseInfo) {
		if (resBaseInfo == null) {
			return;
		}
		int resId = resBaseInfo.getResourceId();
		StructResGidRidFlag resource = new StructResGidRidFlag(mGroupId, resId);
		if (mResHost != null) {
			ResObject out = null;
			out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_ABORT_RES_GROUP, resource));
			if (out.tag_i != 0) {
				ResComponentFactory.showErrorDialog(
					ResString.getErrorMessage( 
								ResLanguage.msgbox_online_resource_failed.toString(), null, out.tag_i, mResHost));
			}
		}
	}
	

	/**
	 * Asks with the resource name, then queues offlineResourceAsync. No arbitral check runs before
	 * it.
	 */
	private void offlineResource(Object []args) {

		StructResBaseInfo resBaseInfo = (StructResBaseInfo)args[0];
		String paramList[] = { resBaseInfo.getResourceName() };
		int reply = ResComponentFactory.showConfirmDialog(mExtOperate.getActiveWindow(),			
			ResString.convertFormatString( ResLanguage.msgbox_offline_resource.toString(), paramList),
			ResLanguage.msgbox_title_query.toString(),
			JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null);

		if (reply != 0) {
			return;
		}

		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), this, "offlineResourceAsync", args);
	}
	
	/**
	 * Uses the same flag rule as onlineResourceAsync: 1 without an OK heartbeat, 0 otherwise.
	 * resBaseInfo must be non-null here, unlike in the online variants.
	 */
	public void offlineResourceAsync(StructResBaseInfo resBaseInfo) {
		int resId = resBaseInfo.getResourceId();
		StructResGidRidFlag resource = new StructResGidRidFlag(mGroupId, resId);
		resource.setFlag(!mExtOperate.isExistHbtOk() ? 1 : 0);
		if (mResHost != null) {
			ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_OFFLINE_RES, resource));
			if (out.tag_i != 0) {
				ResComponentFactory.showErrorDialog(
					ResString.getErrorMessage( 
						ResLanguage.msgbox_offline_resource_failed.toString(),
						null, out.tag_i, mResHost));
			}
		}
	}
	
	
	/**
	 * Serves both Detach and the disable-monitor item. The name is passed twice so the format
	 * string can use it in two places. For HanGuo the maintenance wording is replaced by the
	 * disable-monitor label.
	 */
	private void detachResource(Object []args) {
		StructResBaseInfo resBaseInfo = (StructResBaseInfo)args[0];
		String paramList[] = { resBaseInfo.getResourceName(), resBaseInfo.getResourceName() };
		String paramListEx[] = { resBaseInfo.getResourceName(), resBaseInfo.getResourceName() };
		String msg = ResLanguage.msgbox_res_in_detach_maintenance.toString();
		if(ResProduct.isHanGuo()) {
			msg = msg.replace(ResLanguageTools.getResource("VIEW_POPUP_MI_IN_DETACH_MINATENANCE"),
							  ResLanguageTools.getResource("VIEW_POPUP_MI_DISABLE_MONITOR"));
		}
		int reply = ResComponentFactory.showConfirmDialog(mExtOperate.getActiveWindow(),			
				ResString.convertFormatString( msg, paramList),
				ResLanguage.msgbox_title_query.toString(),
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null);
		if (reply != 0) {
			return;
		}
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), this, "detachResourceAsync", args);

	}
	
	/**
	 * The flag is 1 when ResOperate.isOneHostOnline holds and 0 otherwise, then
	 * KERNEL_CMD_DETACH_RES is sent. resBaseInfo must be non-null.
	 */
	public void detachResourceAsync(StructResBaseInfo resBaseInfo) {
		int resId = resBaseInfo.getResourceId();
		StructResGidRidFlag resource = new StructResGidRidFlag(mGroupId, resId);
		
		resource.setFlag(ResOperate.isOneHostOnline(mExtOperate)  ? 1 : 0);
	
		if (mResHost != null) {
			ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_DETACH_RES, resource));
			if (out.tag_i != 0) {
				ResComponentFactory.showErrorDialog(
					ResString.getErrorMessage( 
						ResLanguage.msgbox_detach_resource_failed.toString(),				
						null, out.tag_i , mResHost));
			}
		}
	}
	

	/**
	 * Walks the group's resources outward, one level at a time. Each round collects the resources
	 * whose dependency list holds an id found in the round before. Example: A has id 1, B depends
	 * on 1 with id 2, C depends on 2. Round one finds B, round two finds C, and round three finds
	 * nothing, so the result is {"A", " B C"}.
	 */
	private String [] getResourceDepentNameList(StructResBaseInfo res) {
		String nameList = "";
		StructResBaseInfoList infoList = ResSys.getResBaseInfoList(mResHost, mGroupId);
		if (infoList != null) {
			Vector<StructResBaseInfo> resList = infoList.getResInfoList();
			// Seeds the search with the resource's own id.
			Vector<Integer> idList = new Vector<Integer>(Arrays.asList(res.getResourceId()));
			while(!idList.isEmpty()) {
				Vector<Integer> idMatch = new Vector<Integer>(idList);
				idList.clear();
				for (StructResBaseInfo r : resList) {
					// A resource with no dependencies can never match, so it is skipped.
					if (r.getDependResIdList() == null || r.getDependResIdList().isEmpty()) {
						continue;
					}
					for (Integer id : idMatch) {
						if (r.getDependResIdList().contains(id)) {
							idList.add(r.getResourceId());
							nameList += " " + r.getResourceName();
							// One matching id is enough. A resource is added once per round even
							// if it depends on several ids from that round.
							break;
						}
					}
				}
				// Ends the walk if this round produced an id that was also in the previous round.
				// So a resource that depends on itself stops the loop instead of matching again
				// every round.
				boolean isError = false;
				for (Integer i : idList) {
					if (idMatch.contains(i)) {
						isError = true;
						break;
					}
				}
				if (isError) {
					break;
				}
			}
		}
		// Element 0 is the resource's own name. Element 1 holds the dependent names, each preceded
		// by a space, or is empty when there are none. Both become format parameters of the delete
		// question.
		return new String[] {res.getResourceName(), nameList};
	}

	/**
	 * Uses the plain delete question when ResString.isNull holds for the dependent-name string.
	 * Otherwise it uses the question that also lists dependents.
	 */
	private void deleteResource(Object []args) {
		StructResBaseInfo resBaseInfo = (StructResBaseInfo)args[0];		
		String[] delResNameList = getResourceDepentNameList(resBaseInfo);

		int reply = ResComponentFactory.showConfirmDialog(mExtOperate.getActiveWindow(),			
			ResString.convertFormatString( ResString.isNull(delResNameList[1]) ? ResLanguage.msgbox_delete_resource.toString() : ResLanguage.msgbox_delete_resource_and_depend.toString(),
			delResNameList), 
			ResLanguage.msgbox_title_query.toString(),
			JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null);

		if (reply != 0) {
			return;
		}

		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), this, "deleteResourceAsync", args);
	}
	
	/**
	 * Before deleting on the Anchor product, any agent config file tied to the resource is cleared
	 * by sending KERNEL_CMD_SET_AGENT_CONF_FILE with an empty file body. If that clearing fails, the resource itself
	 * is not deleted.
	 */
	public void deleteResourceAsync(StructResBaseInfo resBaseInfo) {

		// The group/resource pair for the final delete is built before any config file clearing.
		StructResGidRid resID = new StructResGidRid(mGroupId, resBaseInfo.getResourceId()); 
		if (mResHost != null) {
			if (ResProduct.isAnchor()) {
				// Types 7 and 13 are the values resourceProperty routes to the user-defined and
				// role dialogs. Only such a resource whose script type is 97 gets a config file
				// cleared here.
				if ( 7 == resBaseInfo.getResourceType()
						|| 13 == resBaseInfo.getResourceType() ) {
					StructResUserDefData userDefResData = (StructResUserDefData)resBaseInfo.getPrivateData();
					if (userDefResData.getScriptType() == 97) {
						// 删除配置文件
						String startScript = userDefResData.getStartScript();
						// The path is the host's install bin path plus the part of the start
						// script from "adns-" onward. Example: bin path "/opt/bin/" and start
						// script "start /etc/adns-a.conf" give "/opt/bin/adns-a.conf".
						String fileName = mResHost.getInstallBinPath()+startScript.substring(startScript.indexOf("adns-"));
						StructAgentConfFile agentConfFile = new StructAgentConfFile();
						agentConfFile.setPath(fileName);
						agentConfFile.setResGroupID(mGroupId);
						agentConfFile.setFile("");
						ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE, agentConfFile));
						if(out.tag_i != 0) {
							ResComponentFactory.showErrorDialog(
									ResString.getErrorMessage(
											ResLanguage.msgbox_delete_resource_failed.toString(),
											null, out.tag_i, mResHost));
							return;
						}
					}
				}else if(6 == resBaseInfo.getResourceType()) {
					// A process resource may list several processes. Each one whose args contain
					// "localhost-" has its own config file, found from there onward with quotes removed,
					// and the first failure aborts the delete.
					StructResProcessData userProcessData = 	(StructResProcessData)resBaseInfo.getPrivateData();
					Vector<StructProcessInfo> processList = userProcessData.getProcessInfoList();
					for(StructProcessInfo structProcessInfo:processList) {
						String args = structProcessInfo.getArgs();
						if(!ResString.isNull(args) && args.indexOf("localhost-") >= 0) {
							// Example: args -c "conf/localhost-7.xml" with bin path "/opt/bin/"
							// leaves localhost-7.xml" after the substring. Removing the quote
							// gives "/opt/bin/localhost-7.xml".
							String fileName = mResHost.getInstallBinPath()+args.substring(args.indexOf("localhost-")).replace("\"", "");
							StructAgentConfFile agentConfFile = new StructAgentConfFile();
							agentConfFile.setPath(fileName);
							agentConfFile.setResGroupID(mGroupId);
							agentConfFile.setFile("");
							ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE, agentConfFile));
							if(out.tag_i != 0) {
								ResComponentFactory.showErrorDialog(
										ResString.getErrorMessage(
												ResLanguage.msgbox_delete_resource_failed.toString(),
												null, out.tag_i, mResHost));
								return;
							}
						}
					}
				}
			}
			// Reached on every product once any clearing above has succeeded. A failed delete
			// shows an error but does not stop the backup step below.
			ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_DEL_RES, resID));

			if (out.tag_i != 0) {
				ResComponentFactory.showErrorDialog(
					ResString.getErrorMessage(
						ResLanguage.msgbox_delete_resource_failed.toString(),
						null, out.tag_i, mResHost));
			}
			
			// The backup runs on its own thread, so the caller does not wait for it. The local
			// copy fixes which mExtOperate is used. mResHost and mGroupId are read from the fields
			// when the thread runs, so a later initRes can change them.
			if(ResProduct.isSupportHikRobot()) {     
				final InterfaceExtOperate mExtOperate = this.mExtOperate;
				new Thread(new Runnable() {
				    public void run() {
				    	mExtOperate.doAutoBackupConfig(mResHost, mGroupId);
				    }
				}).start();
			}
		}
	}


	/**
	 * Creation dialogs follow one pattern. Build the dialog for the active window, then run its
	 * initAsync through execAsyncMethod with a ResObject wrapping the host, the group id and the
	 * group's current resource list. Then center and show it. The IP dialog also gets initialize
	 * with the group's cluster servers, and the resource list is fetched again for that call.
	 */
	private void createIPResource() {

		ResDlgIPResource createResource = new ResDlgIPResource(mExtOperate.getActiveWindow(), mExtOperate);

		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), createResource, "initAsync", 
			new Object[] { new ResObject("", mResHost, false), mGroupId, ResSys.getResBaseInfoList(mResHost, mGroupId) });

		mExtOperate.toCenter(mExtOperate.getActiveWindow(), createResource);

		Vector<ResHost> hostList = mExtOperate.getClusterServers(mResHost, mGroupId);
		createResource.initialize(mResHost, hostList, mGroupId, ResSys.getResBaseInfoList(mResHost, mGroupId));
		createResource.setVisible(true);
	}


	private void createVolumeResource() {

		// Argument 1 is the ordinary volume type. createArbitralResource passes 9 to the same
		// dialog class.
		ResDlgVolumeResource createResource = new ResDlgVolumeResource(mExtOperate.getActiveWindow(), mResHost.getOSType(), 1, mExtOperate);

		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), createResource, "initAsync", 
			new Object[] { new ResObject("", mResHost, false), mGroupId, ResSys.getResBaseInfoList(mResHost, mGroupId) });

		mExtOperate.toCenter(mExtOperate.getActiveWindow(), createResource);
		createResource.setVisible(true);

	}

	private void createArbitralResource() {

		//quorum  volume resource
		ResDlgVolumeResource createResource = new ResDlgVolumeResource(mExtOperate.getActiveWindow(), mResHost.getOSType(), 9, mExtOperate);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), createResource, "initAsync", 
			new Object[] { new ResObject("", mResHost, false), mGroupId, ResSys.getResBaseInfoList(mResHost, mGroupId) });
		mExtOperate.toCenter(mExtOperate.getActiveWindow(), createResource);
		createResource.setVisible(true);
	}


	private void createAliasResource() {

		// The alias dialog is filled synchronously through initialize rather than through
		// initAsync.
		ResDlgAliasResource createResource = new ResDlgAliasResource(mExtOperate.getActiveWindow(), mExtOperate);

		StructResBaseInfoList resInfoList = ResSys.getResBaseInfoList(mResHost, mGroupId);

		createResource.initialize(mResHost, mGroupId, resInfoList);
		mExtOperate.toCenter(mExtOperate.getActiveWindow(), createResource);
		createResource.setVisible(true);		
	}


	private void createFileShareResource() {
		ResDlgFileShareResource createResource = new ResDlgFileShareResource(mExtOperate.getActiveWindow(), mExtOperate);	
		StructResBaseInfoList resInfoList = ResSys.getResBaseInfoList(mResHost, mGroupId);
		// This dialog gets a bare ResObject with only host set, not the three-argument form the
		// other dialogs use.
		ResObject server = new ResObject();
		server.host = mResHost;
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), createResource, "initAsync", 
				new Object[] { server, mGroupId, resInfoList });
		mExtOperate.toCenter(mExtOperate.getActiveWindow(), createResource);
		createResource.setVisible(true);				
	}


	private void createNTServiceResource() {
		ResDlgNTServiceResource createResource = new ResDlgNTServiceResource(mExtOperate.getActiveWindow(), mExtOperate);

		StructResBaseInfoList resInfoList = ResSys.getResBaseInfoList(mResHost, mGroupId);
		// The trailing false marks the create form. The matching modify method passes true.
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), createResource, "initAsync", 
				new Object[] { new ResObject("", mResHost, false), mGroupId, resInfoList, false });
		
		mExtOperate.toCenter(mExtOperate.getActiveWindow(), createResource);
		createResource.setVisible(true);
	}

	/**
	 * The init ResObject carries the host from getActiveHost for the group rather than mResHost.
	 * The dialog gets the cluster server list before init, and toCenter is called both before and
	 * after initAsync.
	 */
	private void createDBRepResource() {
		ResDlgDBRepResource modifyResource = new ResDlgDBRepResource(mExtOperate.getActiveWindow(), mExtOperate);
		ResHost actHost = mExtOperate.getActiveHost(mResHost, mGroupId);
		Vector<ResHost> hostList = mExtOperate.getClusterServers(mResHost, mGroupId);
		modifyResource.setHostList(hostList);
		mExtOperate.toCenter(mExtOperate.getActiveWindow(), modifyResource);
		
		StructResBaseInfoList resInfoList = ResSys.getResBaseInfoList(mResHost, mGroupId);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), modifyResource, "initAsync", 
				new Object[] { new ResObject("", actHost, false), mGroupId, resInfoList, false });
		mExtOperate.toCenter(mExtOperate.getActiveWindow(), modifyResource);
		modifyResource.setVisible(true);
	}
	
	private void createSysServiceResource() {
		ResDlgSysServiceResource createResource = null;

		{
			// Same create pattern, with false as the trailing argument.
			createResource = new ResDlgSysServiceResource(mExtOperate.getActiveWindow(), mExtOperate);
		}

		StructResBaseInfoList resInfoList = ResSys.getResBaseInfoList(mResHost, mGroupId);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), createResource, "initAsync", 
				new Object[] { new ResObject("", mResHost, false), mGroupId, resInfoList, false });
		mExtOperate.toCenter(mExtOperate.getActiveWindow(), createResource);
		createResource.setVisible(true);
	}


	private void createProcessResource() {
		ResDlgProcessResource createResource = new ResDlgProcessResource(mExtOperate.getActiveWindow(), mExtOperate);
		StructResBaseInfoList resInfoList = ResSys.getResBaseInfoList(mResHost, mGroupId);
		// The process dialog also gets the group name held in mGroupName.
		createResource.setResGroupName(mGroupName);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), createResource, "initAsync", 
				new Object[] { new ResObject("", mResHost, false), mGroupId, resInfoList, false });
		mExtOperate.toCenter(mExtOperate.getActiveWindow(), createResource);
		createResource.setVisible(true);
	}


	private void createUserDedinedResource() {
		ResDlgUserDefineResource createResource = null;

		// GoldWind products get the subclass. Both classes get a null name and false for creation,
		// where modifyUserDefinedResource passes the resource name and true.
		if (ResProduct.isGoldWind()) {
			createResource = new ResDlgUserDefineResourceForGoldWind(mExtOperate.getActiveWindow(), mExtOperate, null, mResHost.getOSType(), false);
		}
		else {
			createResource = new ResDlgUserDefineResource(mExtOperate.getActiveWindow(), mExtOperate, null, mResHost.getOSType(), false);
		}
		StructResBaseInfoList resInfoList = ResSys.getResBaseInfoList(mResHost, mGroupId);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), createResource, "initAsync", 
				new Object[] { new ResObject("", mResHost, false), mGroupId, mGroupName, resInfoList });
		
		mExtOperate.toCenter(mExtOperate.getActiveWindow(), createResource);
		createResource.setVisible(true);
	}

	private void createTypeRoleResource() {
		ResDlgRoleResource createResource = null;
		createResource = new ResDlgRoleResource(mExtOperate.getActiveWindow(), mExtOperate, null, mResHost.getOSType(), false);
		// Type 13 is fixed here and is the value resourceProperty routes to modifyRoleResource.
		createResource.setResType(13);
		StructResBaseInfoList resInfoList = ResSys.getResBaseInfoList(mResHost, mGroupId);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), createResource, "initAsync", 
				new Object[] { new ResObject("", mResHost, false), mGroupId, mGroupName, resInfoList });
		mExtOperate.toCenter(mExtOperate.getActiveWindow(), createResource);
		createResource.setVisible(true);
	}
	
	private void createDnsResource() {

		ResDlgDnsResource createResource = new ResDlgDnsResource(mExtOperate.getActiveWindow(), mExtOperate);
		StructResBaseInfoList resInfoList = ResSys.getResBaseInfoList(mResHost, mGroupId);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), createResource, "initAsync", 
				new Object[] { new ResObject("", mResHost, false), mGroupId, resInfoList });
		mExtOperate.toCenter(mExtOperate.getActiveWindow(), createResource);
		createResource.setVisible(true);
	}

	/**
	 * Decides whether the selected resource may be edited, fetches its full definition, and opens
	 * the dialog for its type. A missing group status or resource status returns with no dialog.
	 */
	private void resourceProperty(Object []args) {
		StructResBaseInfo resBaseInfo = (StructResBaseInfo)args[0];
		int resType = resBaseInfo.getResourceType();
		boolean isHbtOk = mExtOperate.isExistHbtOk();
		boolean isPending = ResOperate.isExistServerUnitPending(mExtOperate);
		int resId = resBaseInfo.getResourceId();
		StructResGroupStatus grpStatus = ResOperate.getResourceGroupStatus(mResHost, mGroupId);
		if (grpStatus == null) {
			return;
		}
		StructResStatus resStatus = grpStatus.getResourceStatus(resId);
		if (resStatus == null) {
			return;
		}
		boolean isUpdateStatus = ResSys.isUpdateState(mResHost, mGroupId);
		// Editable only when the resource is offline, no server unit is pending and no application
		// update is running. In addition, at most one server exists or a heartbeat is OK. Example:
		// two servers, heartbeat OK, offline, nothing pending or updating gives true; the same
		// resource online gives false.
		boolean isEnModify = (ResOperate.getServerCount(mExtOperate) <= 1 || isHbtOk) && resStatus.isOfflineStatus() && !isPending && !isUpdateStatus;
		// Only the file share dialog uses this. It requires the resource to be online and
		// ResSys.isOwner to hold for the group status.
		boolean isEnUpdate = resStatus.isOnlineStatus() && ResSys.isOwner(grpStatus);
		StructResGidRid resID = new StructResGidRid(mGroupId, resBaseInfo.getResourceId());
		// KERNEL_CMD_GET_RES_DETAIL_INFO fetches the full resource definition. On a non-zero result no dialog opens
		// and no error is shown.
		ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_RES_DETAIL_INFO, resID));
		if ( out.tag_i == 0 ) {
			StructResBase resInfo = (StructResBase) out.tag_o;
			// Types with no case here open nothing.
			switch(resType) {
			case 0: // ip 
				modifyIPResource(mResHost, resInfo, isEnModify);
				break;
			case 1: // volume 
				modifyVolumeResource(mResHost, resInfo, isEnModify);
				break;
			case 3: // alias 
				modifyAliasResource(mResHost, resInfo, isEnModify);
				break;
			case 4: // file share
				modifyFileShareResource(mResHost, resInfo, isEnModify, isEnUpdate);
				break;
			case 5: // nt services
				modifyNTServiceResource(mResHost, resInfo, isEnModify);
				break;
			case 6: // process
				modifyProcessResource(mResHost, resInfo, isEnModify);
				break;
			case 7: // User_defined 
				modifyUserDefinedResource(mResHost, resInfo, isEnModify);
				break;
			case 9: // arbitral volume
				modifyArbitralResource(mResHost, resInfo, isEnModify);
				break;
			case 11: // dns resource
				modifyDnsResource(mResHost, resInfo, isEnModify);
				break;
			case 14: // sys service
				modifySysServiceResource(mResHost, resInfo, isEnModify);
				break;
			case 13: // type role resource
				modifyRoleResource(mResHost, resInfo, isEnModify);
				break;
			case 16: // db rep
				modifyDBRepResource(mResHost, resInfo, isEnModify);
			default:
				break;
			}
		}
	}

	/**
	 * Modify dialogs are centered before init. They then get initializeResource with the fetched
	 * definition and the edit flag before they are shown.
	 */
	private void modifyIPResource(ResHost resHost, StructResBase resInfo, boolean enModify) {

		ResDlgIPResource modifyResource = new ResDlgIPResource(mExtOperate.getActiveWindow(), mExtOperate);
		mExtOperate.toCenter(mExtOperate.getActiveWindow(), modifyResource);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), modifyResource, "initAsync", 
				new Object[] { new ResObject("", resHost, false), mGroupId, ResSys.getResBaseInfoList(mResHost, mGroupId) });

		Vector<ResHost> hostList = mExtOperate.getClusterServers(resHost, mGroupId);
		modifyResource.initialize(resHost, hostList, mGroupId, ResSys.getResBaseInfoList(mResHost, mGroupId));

		modifyResource.initializeResource(resInfo, enModify);
		modifyResource.setVisible(true);
	}


	/**
	 * Same type-1 volume dialog as createVolumeResource, filled from resInfo.
	 */
	private void modifyVolumeResource(ResHost resHost, StructResBase resInfo, boolean enModify) {

		//common volume resource
		ResDlgVolumeResource modifyResource = new ResDlgVolumeResource(mExtOperate.getActiveWindow(), mResHost.getOSType(), 1, mExtOperate);
		mExtOperate.toCenter(mExtOperate.getActiveWindow(), modifyResource);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), modifyResource, "initAsync", 
				new Object[] { new ResObject("", mResHost, false), mGroupId, ResSys.getResBaseInfoList(mResHost, mGroupId)});
		modifyResource.initializeResource(resInfo, enModify);
		modifyResource.setVisible(true);

	}

	/**
	 * Same dialog class in type-9 mode.
	 */
	private void modifyArbitralResource(ResHost resHost, StructResBase resInfo, boolean enModify) {
		//quorum  volume resource
		ResDlgVolumeResource modifyResource = new ResDlgVolumeResource(mExtOperate.getActiveWindow(), mResHost.getOSType(),
				                                                       9, mExtOperate);
		mExtOperate.toCenter(mExtOperate.getActiveWindow(), modifyResource);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), modifyResource, "initAsync", 
				new Object[] { new ResObject("", mResHost, false), mGroupId, ResSys.getResBaseInfoList(mResHost, mGroupId) });
		modifyResource.initializeResource(resInfo, enModify);
		modifyResource.setVisible(true);

	}

	/**
	 * Reads the resource list from resHost, which resourceProperty passes in as mResHost.
	 */
	private void modifyAliasResource(ResHost resHost, StructResBase resInfo, boolean enModify) {
		ResDlgAliasResource modifyResource = new ResDlgAliasResource(mExtOperate.getActiveWindow(), mExtOperate);
		mExtOperate.toCenter(mExtOperate.getActiveWindow(), modifyResource);
		StructResBaseInfoList resInfoList = ResSys.getResBaseInfoList(resHost, mGroupId);
		modifyResource.initialize(resHost, mGroupId, resInfoList);
		modifyResource.initializeResource(resInfo, enModify);
		modifyResource.setVisible(true);
	}
	
	
	/**
	 * The only modify dialog that also gets enUpdate, together with enModify.
	 */
	private void modifyFileShareResource(ResHost resHost, StructResBase resInfo, boolean enModify, boolean enUpdate) {
		ResDlgFileShareResource modifyResource = new ResDlgFileShareResource(mExtOperate.getActiveWindow(), mExtOperate);
		mExtOperate.toCenter(mExtOperate.getActiveWindow(), modifyResource);
		StructResBaseInfoList resInfoList = ResSys.getResBaseInfoList(resHost, mGroupId);
		ResObject server = new ResObject();
		server.host = mResHost;
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), modifyResource, "initAsync", new Object[] { server, mGroupId, resInfoList });
		modifyResource.initializeResource(resInfo, enModify, enUpdate);
		modifyResource.setVisible(true);
	}


	private void modifySysServiceResource(ResHost resHost, StructResBase resInfo, boolean enModify) {
		ResDlgSysServiceResource modifyResource = new ResDlgSysServiceResource(mExtOperate.getActiveWindow(), mExtOperate);
		mExtOperate.toCenter(mExtOperate.getActiveWindow(), modifyResource);
		StructResBaseInfoList resInfoList = ResSys.getResBaseInfoList(resHost, mGroupId);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), modifyResource, "initAsync", 
				new Object[] { new ResObject("", mResHost, false), mGroupId, resInfoList, true });
		modifyResource.initializeResource(resInfo, enModify);
		modifyResource.setVisible(true);
	}

	/**
	 * Like createDBRepResource, init uses the active host for the group, with true to mark modify
	 * mode.
	 */
	private void modifyDBRepResource(ResHost resHost, StructResBase resInfo, boolean enModify) {
		ResDlgDBRepResource modifyResource = new ResDlgDBRepResource(mExtOperate.getActiveWindow(), mExtOperate);
	    ResHost actHost = mExtOperate.getActiveHost(mResHost, mGroupId);
		Vector<ResHost> hostList = mExtOperate.getClusterServers(resHost, mGroupId);
		modifyResource.setHostList(hostList);
		mExtOperate.toCenter(mExtOperate.getActiveWindow(), modifyResource);
		StructResBaseInfoList resInfoList = ResSys.getResBaseInfoList(resHost, mGroupId);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), modifyResource, "initAsync", 
				new Object[] { new ResObject("", actHost, false), mGroupId, resInfoList, true });
		modifyResource.initializeResource(resInfo, enModify);
		modifyResource.setVisible(true);
	}
	
	private void modifyNTServiceResource(ResHost resHost, StructResBase resInfo, boolean enModify) {
		ResDlgNTServiceResource modifyResource = new ResDlgNTServiceResource(mExtOperate.getActiveWindow(), mExtOperate);
		mExtOperate.toCenter(mExtOperate.getActiveWindow(), modifyResource);
		StructResBaseInfoList resInfoList = ResSys.getResBaseInfoList(resHost, mGroupId);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), modifyResource, "initAsync", 
				new Object[] { new ResObject("", mResHost, false), mGroupId, resInfoList, true });
		modifyResource.initializeResource(resInfo, enModify);
		modifyResource.setVisible(true);
	}

	private void modifyProcessResource(ResHost resHost, StructResBase resInfo, boolean enModify) {
		ResDlgProcessResource modifyResource = new ResDlgProcessResource(mExtOperate.getActiveWindow(), mExtOperate);
		mExtOperate.toCenter(mExtOperate.getActiveWindow(), modifyResource);
		StructResBaseInfoList resInfoList = ResSys.getResBaseInfoList(resHost, mGroupId);
		modifyResource.setResGroupName(mGroupName);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), modifyResource, "initAsync", 
				new Object[] { new ResObject("", resHost, false), mGroupId, resInfoList, true });
		modifyResource.initializeResource(resInfo, enModify);
		modifyResource.setVisible(true);
	}

	/**
	 * The dialog class is chosen as in createUserDedinedResource. The type is copied from the
	 * fetched definition, and the current heartbeat state goes to initializeResource.
	 */
	private void modifyUserDefinedResource(ResHost resHost, StructResBase resInfo, boolean enModify) {

		ResDlgUserDefineResource modifyResource = null;
		if (ResProduct.isGoldWind()) {
			modifyResource = new ResDlgUserDefineResourceForGoldWind(mExtOperate.getActiveWindow(), mExtOperate, resInfo.getResourceName(), resHost.getOSType(), true);
		}
		else {
			modifyResource = new ResDlgUserDefineResource(mExtOperate.getActiveWindow(), mExtOperate, resInfo.getResourceName(), resHost.getOSType(), true);
		}
		modifyResource.setResType(resInfo.getResType());
		mExtOperate.toCenter(mExtOperate.getActiveWindow(), modifyResource);
		StructResBaseInfoList resInfoList = ResSys.getResBaseInfoList(resHost, mGroupId);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), modifyResource, "initAsync", 
				new Object[] { new ResObject("", resHost, false), mGroupId, mGroupName, resInfoList });
		modifyResource.initializeResource(resInfo, enModify, mExtOperate.isExistHbtOk());
		mExtOperate.isExistHbtOk();
		modifyResource.setVisible(true);
	}

	/**
	 * Like the user-defined case, the role dialog takes its type from the fetched definition.
	 */
	private void modifyRoleResource(ResHost resHost, StructResBase resInfo, boolean enModify) {
		ResDlgRoleResource modifyResource = new ResDlgRoleResource(mExtOperate.getActiveWindow(), mExtOperate, resInfo.getResourceName(), resHost.getOSType(), true);	
		modifyResource.setResType(resInfo.getResType());
		mExtOperate.toCenter(mExtOperate.getActiveWindow(), modifyResource);
		StructResBaseInfoList resInfoList = ResSys.getResBaseInfoList(resHost, mGroupId);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), modifyResource, "initAsync", 
				new Object[] { new ResObject("", resHost, false), mGroupId, mGroupName, resInfoList });
		modifyResource.initializeResource(resInfo, enModify);
		modifyResource.setVisible(true);
	}

	private void modifyDnsResource(ResHost resHost, StructResBase resInfo, boolean enModify) {
		ResDlgDnsResource modifyResource = new ResDlgDnsResource(mExtOperate.getActiveWindow(), mExtOperate);
		mExtOperate.toCenter(mExtOperate.getActiveWindow(), modifyResource);
		StructResBaseInfoList resInfoList = ResSys.getResBaseInfoList(resHost, mGroupId);
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), modifyResource, "initAsync", 
				new Object[] { new ResObject("", resHost, false), mGroupId, resInfoList });
		modifyResource.initializeResource(resInfo, enModify);
		modifyResource.setVisible(true);
	}

	/**
	 * Opens the NIC group wizard for mResHost. The wizard does all the creation work.
	 */
	private void createNicGroup() {

		ResDlgNicGroupWizard nicGroupWizard = new ResDlgNicGroupWizard(mExtOperate.getActiveWindow(), mExtOperate, mResHost);
		mExtOperate.toCenter(mExtOperate.getActiveWindow(), nicGroupWizard);
		nicGroupWizard.setVisible(true);
	}

	/**
	 * Hands disk group creation entirely to ResSys.createDiskGroup, passing the host's OS type.
	 */
	private void createDiskGroup() {
			ResSys.createDiskGroup(mExtOperate.getActiveWindow(), mExtOperate, mResHost.getOSType());
	}

	/**
	 * Asks first, then queues by name the public overload below, which takes the StructResBaseInfo
	 * in args[0].
	 */
	private void clearResourceAbnormalFlag(Object [] args) {

		StructResBaseInfo resBaseInfo = (StructResBaseInfo)args[0];
		String paramList[] = { resBaseInfo.getResourceName() };
		int reply = ResComponentFactory.showConfirmDialog(mExtOperate.getActiveWindow(),			
			ResString.convertFormatString( ResLanguage.msgbox_resource_clear_abnormal_flag.toString(), paramList),
			ResLanguage.msgbox_title_query.toString(),
			JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null);
		if (reply != 0) {
			return;
		}
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), this, "clearResourceAbnormalFlag", args);
	}
	
	
	/**
	 * Sends KERNEL_CMD_MANUAL_CLEAR_ABNORM_RES for the group/resource pair and turns a non-zero
	 * code into an error dialog.
	 */
	public void clearResourceAbnormalFlag(StructResBaseInfo resBaseInfo) {
		StructResGidRid resID = new StructResGidRid(mGroupId, resBaseInfo.getResourceId());
		ResObject out = null;
		out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_MANUAL_CLEAR_ABNORM_RES, resID));
		if (out.tag_i != 0) {
			ResComponentFactory.showErrorDialog(
				ResString.getErrorMessage( 
					ResLanguage.msgbox_clear_resource_abnormal_flag_failed.toString(),
					null, out.tag_i, mResHost));
		}
	}
	
	/**
	 * Same confirm-then-queue pattern as the abnormal flag, naming the public overload below.
	 */
	private void clearResourceErrorFlag(Object []args) {

		StructResBaseInfo resBaseInfo = (StructResBaseInfo)args[0];
		String paramList[] = { resBaseInfo.getResourceName() };
		int reply = ResComponentFactory.showConfirmDialog(mExtOperate.getActiveWindow(),
							
					ResString.convertFormatString( ResLanguage.msgbox_resource_clear_error_flag.toString(), paramList),
					ResLanguage.msgbox_title_query.toString(),
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null);
		if (reply != 0) {
			return;
		}
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), this, "clearResourceErrorFlag", args);

	}
	
	/**
	 * Sends KERNEL_CMD_MANUAL_CLEAR_ERR_RES and reports a non-zero code with the clear-error
	 * failure text.
	 */
	public void clearResourceErrorFlag(StructResBaseInfo resBaseInfo) {
		
		StructResGidRid resID = new StructResGidRid(mGroupId, resBaseInfo.getResourceId());
		ResObject out = null;

		out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_MANUAL_CLEAR_ERR_RES, resID));
		if (out.tag_i != 0) {
			ResComponentFactory.showErrorDialog(
				ResString.getErrorMessage( 
					ResLanguage.msgbox_clear_resource_error_flag_failed.toString(),
					null, out.tag_i, mResHost));
		}

	}
	
	/**
	 * If execAsyncMethod returns false, the same initialize call runs directly on this thread, so
	 * the dialog is filled either way. The host list comes from the group's node list.
	 */
	private void nicGroupProperty(StructNicGroup nicGroup) {

		ResDlgNicGroupProperty dlgNicGroup = new ResDlgNicGroupProperty(mExtOperate.getActiveWindow(), mExtOperate, mResHost.getOSType());
		mExtOperate.toCenter(mExtOperate.getActiveWindow(), dlgNicGroup);

		if (!mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), dlgNicGroup, "initialize", 
			new Object[] { nicGroup, ResOperate.getResHostList(mExtOperate, nicGroup.getNodeList())})) {
			dlgNicGroup.initialize(nicGroup, ResOperate.getResHostList(mExtOperate, nicGroup.getNodeList()));
		}
		dlgNicGroup.setVisible(true);
	}

	/**
	 * Does nothing for null, or when ResSys.isDiskOrNicGroupInUse reports the group in use (type 0
	 * is passed). The question appears only when showMessage is true, so a false value deletes
	 * without asking.
	 */
	private void deleteNicGroup(StructNicGroup nicGroup, boolean showMessage) {
		if (nicGroup == null) {
			return;
		}

		if (ResSys.isDiskOrNicGroupInUse(
						nicGroup.getGroupId(), nicGroup.getNicGroupName(), null, 0, mExtOperate, true)) {
			return;
		}

		// The question is the raw tag_s text with the group name appended, not a format string.
		if (showMessage && ResComponentFactory.showConfirmDialog(mExtOperate.getActiveWindow(),			
			ResLanguage.msgbox_delete_nic_group.tag_s + nicGroup.getNicGroupName(), 
			ResLanguage.msgbox_title_query.toString(),
			JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null) != 0) {

			return;
		}

		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), this, "deleteNicGroupSync", new Object[] { nicGroup });
	}

	/**
	 * Sends the delete to each node host in list order and stops at the first failure, so hosts
	 * earlier in the list have already had the command.
	 */
	public void deleteNicGroupSync(StructNicGroup nicGroup) {		
		ResObject out = null;

		Vector<ResHost> vecHost = ResOperate.getResHostList(mExtOperate, nicGroup.getNodeList());
		// A node list that maps to no hosts falls back to mResHost, so the command is sent at
		// least once.
		if (vecHost.isEmpty()) {
			vecHost.add(mResHost);
		}

		for (int i = 0; i < vecHost.size(); i++) {
			ResHost resHost = vecHost.get(i);
			out = ResSys.executeCommand(resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_DEL_NIC_GROUP, nicGroup.getGroupId()));
			// Besides 0, result 285212691 is also treated as success, and the loop goes on.
			if (out.tag_i != 0 && out.tag_i != 285212691) {
				ResComponentFactory.showErrorDialog(
					ResString.getErrorMessage( 
						ResLanguage.msgbox_delete_nic_group_failed.toString(),
						null, out.tag_i, resHost));
				// Returning here also skips the backup step.
				return;
			}
		}

		if(ResProduct.isSupportHikRobot()) {     
			final InterfaceExtOperate mExtOperate = this.mExtOperate;
			new Thread(new Runnable() {
			    public void run() {
			    	mExtOperate.doAutoBackupConfig(mResHost, mGroupId);
			    }
			}).start();
		}
	}

	/**
	 * Same direct-call fallback as nicGroupProperty. The dialog is built with true and the cluster
	 * OS type, and centered after init rather than before.
	 */
	private void diskGroupProperty(StructDiskGroup diskGroup) {

		ResDlgDiskGroupProperty dlgDiskGroup = new ResDlgDiskGroupProperty(mExtOperate.getActiveWindow(), mExtOperate, true, ResOperate.getClusterOsType(mExtOperate));

		if (!mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), dlgDiskGroup, "initialize", 
			new Object[] { ResOperate.getResHostList(mExtOperate, diskGroup.getNodeList()), diskGroup })) {
			dlgDiskGroup.initialize(ResOperate.getResHostList(mExtOperate, diskGroup.getNodeList()), diskGroup);
		}		
		mExtOperate.toCenter(mExtOperate.getActiveWindow(), dlgDiskGroup);
		dlgDiskGroup.setVisible(true);
	}

	/**
	 * Passes type 9 for an arbitral disk group and 1 otherwise, the same values used for arbitral
	 * and ordinary volume resources.
	 */
	private void deleteDiskGroup(StructDiskGroup diskGroup, boolean showMessage) {
		if (diskGroup == null) {
			return;
		}

		int resType = diskGroup.isArbitralDiskGroup() ? 9 : 1;
		if (ResSys.isDiskOrNicGroupInUse(
						diskGroup.getGroupId(), diskGroup.getDiskGroupName(), null, resType, mExtOperate, true)) {
			return;
		}

		if (showMessage && ResComponentFactory.showConfirmDialog(mExtOperate.getActiveWindow(),
			ResLanguage.msgbox_delete_disk_group.tag_s + diskGroup.getDiskGroupName(), 
			ResLanguage.msgbox_title_query.toString(),
			JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null) != 0) {

			return;
		}

		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), this, "deleteDiskGroupSync", new Object[] { diskGroup });
	}

	/**
	 * Same per-node delete as for NIC groups, using KERNEL_CMD_DEL_DISK_GROUP and a disk group id wrapper. The
	 * same non-zero code is also accepted as success.
	 */
	public void deleteDiskGroupSync(StructDiskGroup diskGroup) {
		
		StructDiskGroupID diskGroupID = new StructDiskGroupID();
		diskGroupID.setDiskGroupId(diskGroup.getGroupId());
		ResObject out = null;
		Vector<ResHost> vecHost = ResOperate.getResHostList(mExtOperate, diskGroup.getNodeList());
		if (vecHost.isEmpty()) {
			vecHost.add(mResHost);
		}
		for (int i = 0; i < vecHost.size(); i++) {
			ResHost resHost = vecHost.get(i);
			out = ResSys.executeCommand(resHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_DEL_DISK_GROUP, diskGroupID));
			if (out.tag_i != 0 && out.tag_i != 285212691) {
				ResComponentFactory.showErrorDialog(
					ResString.getErrorMessage(
						ResLanguage.msgbox_delete_disk_group_failed.toString(),
						null, out.tag_i, resHost));
				return;
			}
		}
		
		if(ResProduct.isSupportHikRobot()) {     
			final InterfaceExtOperate mExtOperate = this.mExtOperate;
			new Thread(new Runnable() {
			    public void run() {
			    	mExtOperate.doAutoBackupConfig(mResHost, mGroupId);
			    }
			}).start();
		}
	}
	/**
	 * Opens the relation dialog for mGroupId, sized after initialize and before centering.
	 */
	private void doResGroupRelationMap() {
		  ResDlgResourceRelation dlgRelation = new ResDlgResourceRelation(mExtOperate.getActiveWindow(), mExtOperate);
		  dlgRelation.initialize(mResHost, mGroupId);
		  dlgRelation.adjustDlgSize();
		  mExtOperate.toCenter(mExtOperate.getActiveWindow(), dlgRelation);
		  dlgRelation.setVisible(true);
		}

	/**
	 * Dispatches on the event source. Creation, property and clear-flag items run directly. Every
	 * other item first passes an update-state check when the popup is for a resource and the
	 * product supports updates. While an application update is running, that check refuses the
	 * item with an error dialog.
	 */
	class SymMenuAction implements ActionListener {

		public void actionPerformed(ActionEvent e) {

			Object obj = e.getSource();
			if (obj == miAdd){
				miAdd_actionPerformed();
			}
			else if (obj == miIPResource) {
				miIPResource_actionPerformed();
			}
			else if (obj == miVolumeResource) {
				miVolumeResource_actionPerformed();
			}
			else if (obj == miArbitralResource) {
				miArbitralResource_actionPerformed();
			}
			else if (obj == miAliasResource) {
				miAliasResource_actionPerformed();
			}
			else if (obj == miFileShareResource) {
				miFileShareResource_actionPerformed();
			}
			else if (obj == miNTServiceResource) {
				miNTServiceResource_actionPerformed();
			}
			else if (obj == miProcessResource) {
				miProcessResource_actionPerformed();
			}
			else if (obj == miUserDefineResource) {
				miUserDefineResource_actionPerformed();
			}
			else if(obj == miDBRepResource) {
				miDBRepResource_actionPerformed();
			}

			else if (obj == miSysServiceResource) {
				miSysServiceResource_actionPerformed();
			}
			else if (obj == miRoleResource) {
				miTypeRoleResource_actionPerformed();
			}
			else if (obj == miDnsResource) {
				miDnsResource_actionPerformed();
			}
			
			else if (obj == miProperty) {
				miProperty_actionPerformed();
			}
			else if (obj == miClearErrorFlag) {
				miClearErrorFlag_actionPerformed();
			}
			else if (obj == miClearAbnormalFlag) {
				miClearAbnormalFlag_actionPerformed();
			}
			else {
				// The update state is read from ResSys when the item is clicked, not when the menu
				// was opened.
				if ((mDetailType == ResDetailPopMenu.DETAIL_TYPE_RES) && ResProduct.isSupportUpdate() && (obj != miProperty)) {
					boolean isUpdateStatus = ResSys.isUpdateState(mResHost, mGroupId);
					if (isUpdateStatus) {
						ResComponentFactory.showErrorDialog(ResLanguage.msgbox_application_updatint.tag_s);
						return;
					}
				}

				if (obj == miDelete) {
					miDelete_actionPerformed();
				}
				else if (obj == miOnline) {
					miOnline_actionPerformed(false);
				} 
				else if (obj == miOffline) {
					miOffline_actionPerformed();
				}
				else if (obj == miDetach) {
					miDetach_actionPerformed();
				} 
				else if (obj == miAbort) {
					miAbort_actionPerformed();
				}
				else if (obj == miEnableMonitor) {
					miOnline_actionPerformed(true);
				}
				else if (obj == miDisableMonitor) {
					miDetach_actionPerformed();
				}
				else if (obj == miForceOnline) {
					miForceOnline_actionPerformed();
				}	
			}
		}
	}

	/**
	 * Acts on the stored selection for the current detail type. An unset type (-1) does nothing.
	 */
	public void miDelete_actionPerformed() {
		switch (mDetailType) {
		case DETAIL_TYPE_RES:
			deleteResource(new Object[] { mResBaseInfo });
			break;
		case DETAIL_TYPE_NIC_GROUP:
			deleteNicGroup(mNicGroupInfo, true);
			break;
		case DETAIL_TYPE_DISK_GROUP:
			deleteDiskGroup(mDiskGroupInfo, true);
			break;
		default:
			break;
		}
	}

	public void miResGroupRelationMap_actionPerformed() {
		doResGroupRelationMap();
	}

	private void miClearAbnormalFlag_actionPerformed() {
		clearResourceAbnormalFlag(new Object[] { mResBaseInfo });
	}

	/**
	 * Reloads the current group in the host's resource cache, then signals a RES data change.
	 */
	public void miRefresh_actionPerformed() {
		
		 ResourceCacheImpl resourceCacheImpl = (ResourceCacheImpl)mResHost.getResourceCache();
		 resourceCacheImpl.ReloadResGroup(mGroupId);
		 mResHost.resDataChange(ResHost.SignalType.RES);
	}

	private void miClearErrorFlag_actionPerformed() {
		clearResourceErrorFlag(new Object[] { mResBaseInfo });
	}

	/**
	 * Only group popups show miAdd. For the resource type or an unset type this does nothing.
	 */
	public void miAdd_actionPerformed() {
		if (mDetailType == DETAIL_TYPE_DISK_GROUP) {
			createDiskGroup();
		}
		else if (mDetailType == DETAIL_TYPE_NIC_GROUP) {
			createNicGroup();
		}
	}

	public void miProperty_actionPerformed() {
		switch (mDetailType) {
		case DETAIL_TYPE_RES:
			resourceProperty(new Object[] { mResBaseInfo });
			break;
		case DETAIL_TYPE_NIC_GROUP:
			nicGroupProperty(mNicGroupInfo);
			break;
		case DETAIL_TYPE_DISK_GROUP:
			diskGroupProperty(mDiskGroupInfo);
			break;
		default:
			break;
		}
	}
	
	public void miForceOnline_actionPerformed() {
		onlineForceResource(new Object[] { mResBaseInfo });
	}
	
	/**
	 * The flag becomes args[1] in onlineResource and picks between the online and attach commands.
	 */
	public void miOnline_actionPerformed(boolean isEnableMonitor) {
		onlineResource(new Object[] { mResBaseInfo, isEnableMonitor });
	}
    
	public void miAbort_actionPerformed() {
		abortResource(new Object[] { mResBaseInfo });
	}
	
	public void miOffline_actionPerformed() {
		offlineResource(new Object[] { mResBaseInfo });
	}

	public void miDetach_actionPerformed() {
		detachResource(new Object[] { mResBaseInfo });
	}


	public void miIPResource_actionPerformed() {
		createIPResource();
	}

	public void miVolumeResource_actionPerformed() {
		createVolumeResource();
	}

	public void miArbitralResource_actionPerformed() {
		createArbitralResource();
	}

	public void miAliasResource_actionPerformed() {
		createAliasResource();
	}

	public void miFileShareResource_actionPerformed() {
		createFileShareResource();
	}

	public void miNTServiceResource_actionPerformed() {
		createNTServiceResource();
	}

	public void miProcessResource_actionPerformed() {
		createProcessResource();
	}

	public void miUserDefineResource_actionPerformed() {
		createUserDedinedResource();
	}
	
	public void miDBRepResource_actionPerformed() {
		createDBRepResource();
	}

	public void miSysServiceResource_actionPerformed() {
		createSysServiceResource();
	}
	
	public void miDnsResource_actionPerformed() {
		createDnsResource();
	}

	public void miTypeRoleResource_actionPerformed() {
		createTypeRoleResource();
	}

	
	/**
	 * Sends the given command for the whole group with resource id -1. On failure, the
	 * begin-failed text is used only when cmdId equals KERNEL_CMD_RES_APP_UPDATE_BEGIN; any other
	 * id gets the stop-failed text.
	 */
	public void updateAsync(Integer cmdId) {
		if (mResHost != null) {
			StructResGidRidFlag resource = new StructResGidRidFlag(mGroupId, -1);
			ResObject out = null;
			out = ResSys.executeCommand(mResHost, new StructResSysCmd(cmdId,resource));
			if (out.tag_i != 0) {
				String str = "";
				// 30: update begin
				if (cmdId == ResCmdId.KERNEL_CMD_RES_APP_UPDATE_BEGIN) {
					str = ResLanguage.msgbox_update_begin_failed.tag_s;
				} 
				else {
					str = ResLanguage.msgbox_update_stop_failed.tag_s;
				}
				ResComponentFactory.showErrorDialog(
					ResString.getErrorMessage( str, null, out.tag_i , mResHost));
			}
		}
	}
	
	/**
	 * Asks before queuing updateAsync with command id 30. miUpdateEnd_actionPerformed queues 31
	 * without asking.
	 */
	public void miUpdateBegin_actionPerformed() {
		int reply = ResComponentFactory.showConfirmDialog(mExtOperate.getActiveWindow(),
			ResLanguage.msgbox_app_online_update, ResLanguage.msgbox_title_query.toString(),
			JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null);

		if (reply != 0) {
			return;
		}

		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), this, "updateAsync", new Object[] { 30 });
	}


	public void miUpdateEnd_actionPerformed() {
		mExtOperate.execAsyncMethod(mExtOperate.getActiveWindow(), this, "updateAsync", new Object[] { 31 });
	}

	
	/**
	 * The matching init call must come first. mDetailType is stored before anything else because
	 * confirmMenu and the handlers read it. The menu opens at the mouse point only when
	 * confirmMenu returns true, which it does not for zero heartbeats, an unknown resource status
	 * or an unrecognized type.
	 */
	public void showPopup(Component comp, MouseEvent e, int detailType) {
		mDetailType = detailType;
		initMenu(detailType == DETAIL_TYPE_RES);
		if (confirmMenu(detailType)) {
			popupMenu.show(comp, e.getX(), e.getY());
		}
	}

	/**
	 * Resource popups show the create submenu and the state items and hide miAdd; group popups do
	 * the reverse. confirmMenuResource can later hide the detach and abnormal items again.
	 */
	private void initMenu(boolean isFromResNode) {
		mnCreate.setVisible(isFromResNode);
		miAdd.setVisible(!isFromResNode);
		miOnline.setVisible(isFromResNode);
		miForceOnline.setVisible(isFromResNode);
		miOffline.setVisible(isFromResNode);
		miDetach.setVisible(isFromResNode);
		miAbort.setVisible(isFromResNode);
		miEnableMonitor.setVisible(isFromResNode);
		miDisableMonitor.setVisible(isFromResNode);
		miClearErrorFlag.setVisible(isFromResNode);
		miClearAbnormalFlag.setVisible(isFromResNode);
	}
 
	/**
	 * Ids 60 and 61 set every creation item to the given value, but set the sys service item to
	 * the opposite. So 60 false hides all except sys service, and 61 true shows all except sys
	 * service. Id 62 sets six items. Example for a non-zero OS type: 60 false then 62 true leaves
	 * IP, volume, arbitral, sys service, user-defined and role visible. Ids 75, 83 and 89 touch
	 * one item each.
	 */
	public void setTBMVisible(int id, boolean visible) {

		switch (id) {
		case 60:
		case 61:
			miIPResource.setVisible(visible);//IPRES
			miVolumeResource.setVisible(visible);//VOLVE
			miArbitralResource.setVisible(visible);//VolArbRes
			miAliasResource.setVisible(visible);//ALIAS
			miFileShareResource.setVisible(visible);//FILER
			miNTServiceResource.setVisible(visible);//NT
			miProcessResource.setVisible(visible);//PROCESS
			miUserDefineResource.setVisible(visible);//USERR
			miSysServiceResource.setVisible(!visible);//SYSS
			miRoleResource.setVisible(visible);//TYPER
			miDnsResource.setVisible(visible);//DNS
			miPlugResource.setVisible(visible);//GUSER
			break;

		case 62:
			miIPResource.setVisible(visible);
			miVolumeResource.setVisible(visible);
			miArbitralResource.setVisible(visible);
			miSysServiceResource.setVisible(visible);
			miUserDefineResource.setVisible(visible);
			miRoleResource.setVisible(visible);
			break;

		case 75:
			miDetach.setVisible(visible);
			break;
		case 83:
			miClearAbnormalFlag.setVisible(visible);
			break;
		case 89:
			miAbort.setVisible(visible);
		default:
			break;
		}
	}

	/**
	 * With isMonitor true, the requested change is followed by limitOperate(false). So when a
	 * monitor user exists, those items end up disabled whatever enable asked for, and property
	 * stays as set.
	 */
	public void setTBMEnable(int menuId, boolean enable, boolean isMonitor) {
		setTBMEnable(menuId, enable);

		if (isMonitor) {
			limitOperate(false);
		}
	}
	
	/**
	 * Also runs limitEngineerOperate(false) when an engineer user exists, which disables create,
	 * delete and property after the requested change.
	 */
	public void setTBMEnable(int menuId, boolean enable, boolean isMonitor, boolean isEngineer) {
		setTBMEnable(menuId, enable);

		if (isMonitor) {
			limitOperate(false);
		}
		
		if(isEngineer) {
			limitEngineerOperate(false);
		}
	}

	/**
	 * Only id 75, the detach item, can be relabeled. Other ids are ignored.
	 */
	public void setTBMText(int menuId, String text) {
		switch(menuId) {
		case 75:
			miDetach.setText(text);//脱机
			break;
		default:
			break;
		}
	}
	/**
	 * Id map: 70 add and create, 71 property, 72 delete, 73 online, 74 offline, 75 detach, 77
	 * clear error, 83 clear abnormal, 86 force online, 87 enable monitor, 88 disable monitor, 89
	 * abort. 79 covers all of these except clear abnormal. 80, 81 and 82 are shrinking subsets of
	 * the property, delete, online, offline, detach and clear-error set. Unknown ids change
	 * nothing.
	 */
	public void setTBMEnable(int menuID, boolean enable) {

		switch (menuID) {
		case 70:
			miAdd.setEnabled(enable);
			mnCreate.setEnabled(enable);
			break;

		case 71:
			miProperty.setEnabled(enable);
			break;

		case 72:
			miDelete.setEnabled(enable);
			break;

		case 73:
			miOnline.setEnabled(enable);
			break;

		case 74:
			miOffline.setEnabled(enable);
			break;

		case 75:
			miDetach.setEnabled(enable);
			break;

		case 77:
			miClearErrorFlag.setEnabled(enable);
			break;

		case 79:
			miAdd.setEnabled(enable);
			mnCreate.setEnabled(enable);
			miProperty.setEnabled(enable);
			miDelete.setEnabled(enable);
			miOnline.setEnabled(enable);
			miForceOnline.setEnabled(enable);
			miOffline.setEnabled(enable);
			miDetach.setEnabled(enable);
			miAbort.setEnabled(enable);
			miEnableMonitor.setEnabled(enable);
			miDisableMonitor.setEnabled(enable);
			miClearErrorFlag.setEnabled(enable);
			break;

		case 80:
			miProperty.setEnabled(enable);
			miDelete.setEnabled(enable);
			miOnline.setEnabled(enable);
			miOffline.setEnabled(enable);
			miDetach.setEnabled(enable);
			miClearErrorFlag.setEnabled(enable);
			break;

		case 81:
			miDelete.setEnabled(enable);
			miOnline.setEnabled(enable);
			miOffline.setEnabled(enable);
			miDetach.setEnabled(enable);
			miClearErrorFlag.setEnabled(enable);
			break;

		case 82:
			miOnline.setEnabled(enable);
			miOffline.setEnabled(enable);
			miDetach.setEnabled(enable);
			break;
		case 83:
			miClearAbnormalFlag.setEnabled(enable);
			break;
		case 86:
			miForceOnline.setEnabled(enable);
			break;
		case 87:
			miEnableMonitor.setEnabled(enable);
			break;
		case 88:
			miDisableMonitor.setEnabled(enable);
			break;
		case 89:
			miAbort.setEnabled(enable);
		default:
			break;
		}
	}
	
	/**
	 * Disables create, delete and property when given false. miAdd stays as set.
	 */
	private void limitEngineerOperate(boolean bEngineer) {
		mnCreate.setEnabled(bEngineer);
		miDelete.setEnabled(bEngineer);
		miProperty.setEnabled(bEngineer);
		miDelete.setEnabled(bEngineer);
	}

	/**
	 * Disables every state-changing item when given false. Property is not touched, so it stays
	 * usable for monitor users.
	 */
	private void limitOperate(boolean bMonitor) {
		miAdd.setEnabled(bMonitor);
		mnCreate.setEnabled(bMonitor);
		miDelete.setEnabled(bMonitor);
		miOnline.setEnabled(bMonitor);
		miForceOnline.setEnabled(bMonitor);
		miOffline.setEnabled(bMonitor);
		miDetach.setEnabled(bMonitor);
		miAbort.setEnabled(bMonitor);
		miEnableMonitor.setEnabled(bMonitor);
		miDisableMonitor.setEnabled(bMonitor);
		miClearErrorFlag.setEnabled(bMonitor);
		miClearAbnormalFlag.setEnabled(bMonitor);
	}

	/**
	 * Sets visibility from the host's OS type, then enables items from heartbeat, pending and
	 * resource status. When there is no heartbeat or no cached status it disables everything and
	 * returns false; otherwise it returns true.
	 */
	private boolean confirmMenuResource(Object item) {

		// 全部图标先不可见
		setTBMVisible(60, false);

		switch (mResHost.getOSType()) {
		case 0:
			setTBMVisible(61, true);
			break;
		default:
			setTBMVisible(62, true);
			break;
		}
		
		boolean isResExistMonitorUser = ResOperate.isClusterExistMonitorUser(mExtOperate);
		boolean isResExistEngineerUser = ResOperate.isClusterExistEngineerUser(mExtOperate); 

		// 可执行操作
		setTBMVisible(83, false);
		
		// A heartbeat count of zero disables every item and keeps the popup hidden.
		int hbtCnt = mExtOperate.getHeartBeatCnt();
		if (hbtCnt == 0) {
			setTBMEnable(79, false, isResExistMonitorUser, isResExistEngineerUser);
			return false;
		}

		boolean isServerPending = ResOperate.isExistServerUnitPending(mExtOperate);
		boolean isHbtOk = mExtOperate.isExistHbtOk();

		// Delete starts disabled and is re-enabled below only for an offline resource in one of
		// the shared-branch statuses. Create needs an OK heartbeat and no pending server, and
		// property is always allowed.
		setTBMEnable(72, false);
		setTBMEnable(70, 
			isHbtOk && !isServerPending, isResExistMonitorUser, isResExistEngineerUser);
		setTBMEnable(71, true, isResExistMonitorUser, isResExistEngineerUser);
		setTBMEnable(77, false, isResExistMonitorUser);

		StructResBaseInfo resBaseInfo = (StructResBaseInfo) item;
		// The host's own heartbeat state for the group. Offline and detach depend on it rather
		// than on the cluster-wide isHbtOk.
		boolean isFromNodeToHbtOK = mResHost.isExistHeartBeatOk(mGroupId);
		ResourceCacheImpl resCacheImpl = (ResourceCacheImpl)mResHost.getResourceCache();
		StructResStatus resStatus = resCacheImpl.getResourceStatus(
				resBaseInfo.getResGroupId(), resBaseInfo.getResourceId());
		if (resStatus == null) {
			setTBMEnable(79, false, isResExistMonitorUser, isResExistEngineerUser);
			return false;
		}
		// In this branch abort is enabled only when a server is pending, and the monitor items
		// only in rehearsal without a pending server.
		if (isServerPending || resStatus.isRehearsalStatus()) {
			//资源组处于Pending状态时：只支持Abort操作；资源组处于回选时，不能对资源组做Online/Offline/Detach操作
			setTBMEnable(74, false, isResExistMonitorUser);
			setTBMEnable(75, false, isResExistMonitorUser);
			setTBMEnable(73, false, isResExistMonitorUser);
			setTBMEnable(86, false, isResExistMonitorUser);
			setTBMEnable(89, isServerPending, isResExistMonitorUser);
			setTBMEnable(87, !isServerPending, isResExistMonitorUser);
			setTBMEnable(88, !isServerPending, isResExistMonitorUser);
		}
		else {
			boolean isOnline = resStatus.isOnlineStatus();
			boolean isDetached = resStatus.isDetachedStatus();
			boolean isPending = resStatus.isPendingStatus();
			
			// Outside pending and rehearsal the detach item is hidden. Detaching then goes through
			// disable-monitor, which is enabled only for an online resource with nothing pending.
			setTBMVisible(75, false);
			
			setTBMEnable(87, isDetached && !isServerPending && !isPending, isResExistMonitorUser);
			setTBMEnable(88, isOnline && !isServerPending && !isPending, isResExistMonitorUser);
			setTBMEnable(89, isServerPending || isPending, isResExistMonitorUser);
			
			// Statuses -1, 2, 4 and 7 disable the id 80 group but keep property. Status 1 first
			// enables clear error unless either auto-recover flag is set, then falls into the
			// shared branch for 0, 3, 5, 6, 8 and 10. Any other status keeps the earlier settings.
			int status = resStatus.getResRealStatus();
			switch (status) {
				case -1:
				case 2:
				case 4:
				case 7:
					setTBMEnable(80, false, isResExistMonitorUser);
					setTBMEnable(71, true, isResExistMonitorUser, isResExistEngineerUser);
					break;
				case 1:
					{
						boolean enable = !resBaseInfo.isErrAutoRecover() && !resStatus.isAutoRecover();
						setTBMEnable(77, enable, isResExistMonitorUser);
					}
				case 0:
				case 3:
				case 5:
				case 6:
				case 8:
				case 10:
					// DR clusters enable online from the node's own group heartbeat and leave
					// force online as set earlier. Other products need an OK heartbeat and a
					// resource neither detached nor online for online, and isOneHostOnline plus
					// not online for force online.
					if (ResProduct.isDRcluster()) {
						setTBMEnable(73, 
								isFromNodeToHbtOK && !isOnline, isResExistMonitorUser);
					} else {
						setTBMEnable(73, 
								isHbtOk && !isDetached && !isOnline, isResExistMonitorUser);
						setTBMEnable(86, 
								ResOperate.isOneHostOnline(mExtOperate) && !isOnline, isResExistMonitorUser);	
					}
					setTBMEnable(74, 					
						isFromNodeToHbtOK && isOnline, isResExistMonitorUser);
					setTBMEnable(75, 
						isFromNodeToHbtOK && isOnline, isResExistMonitorUser);
					if (resStatus.isOfflineStatus()) {
						setTBMEnable(72, isHbtOk && !isServerPending, isResExistMonitorUser, isResExistEngineerUser);
					}
					
					break;
				default:
					break;
				}
				// The abnormal-flag item, hidden above, appears and is enabled only for an
				// abnormal resource.
				if (resStatus.isAbnormalStatus()) {
					setTBMVisible(83, true);
					setTBMEnable(83, true, isResExistMonitorUser);
				}
		}
		return true;
	}

	/**
	 * Zero heartbeats disables all items and keeps the popup hidden. Otherwise online, offline,
	 * detach and add are disabled. Property and delete are enabled only when
	 * ResSys.isAllServerLogon holds for the group's node hosts.
	 */
	private boolean confirmMenuNicGroup(Object item) {
		
		boolean isMonitorUser = ResOperate.isClusterExistMonitorUser(mExtOperate);
		int hbtCnt = mExtOperate.getHeartBeatCnt();
		if (hbtCnt == 0) {
			setTBMEnable(79, false, isMonitorUser);
			return false;
		}

		boolean isResExistEngineerUser = ResOperate.isClusterExistEngineerUser(mExtOperate);
		
		StructNicGroup nicGroup = (StructNicGroup) item;

		setTBMEnable(82, false, isMonitorUser);
		setTBMEnable(70, false, isMonitorUser, isResExistEngineerUser);
		
		boolean enable = ResSys.isAllServerLogon(ResOperate.getResHostList(mExtOperate, nicGroup.getNodeList()));
		setTBMEnable(71, enable, isMonitorUser, isResExistEngineerUser);
		setTBMEnable(72, enable, isMonitorUser, isResExistEngineerUser);

		return true;
	}

	/**
	 * Same as the NIC case, with two differences: property stays enabled when shared-disk locking
	 * is supported for a non-arbitral group, and engineer limits are not applied.
	 */
	private boolean confirmMenuDiskGroup(Object item) {
		
		boolean isMonitorUser = ResOperate.isClusterExistMonitorUser(mExtOperate);
		int hbtCnt = mExtOperate.getHeartBeatCnt();
		if (hbtCnt == 0) {
			setTBMEnable(79, false, isMonitorUser);
			return false;
		}

		StructDiskGroup diskGroup = (StructDiskGroup) item;

		setTBMEnable(82, false, isMonitorUser);
		setTBMEnable(70, false, isMonitorUser);

		boolean enable = ResSys.isAllServerLogon(ResOperate.getResHostList(mExtOperate, diskGroup.getNodeList()));
		
		if (ResProduct.isSupportShareDiskLock() && !diskGroup.isArbitralDiskGroup()) {
			setTBMEnable(71, true, isMonitorUser);
		}
		else {
			setTBMEnable(71, enable, isMonitorUser);
		}
		
		setTBMEnable(72, enable, isMonitorUser);
		return true;
	}

	/**
	 * Visibility is first set from the cluster OS type. For resources, confirmMenuResource sets it
	 * again from mResHost's OS type, and that second setting is the one that stays. Unknown types
	 * return false.
	 */
	private boolean confirmMenu(int detailType) {
		setTBMVisible(60, false);

		switch (ResOperate.getClusterOsType(mExtOperate)) {
		case 0:
			setTBMVisible(61, true);
			break;

		default:
			setTBMVisible(62, true);
			break;
		}
		
		switch (detailType) {
		case DETAIL_TYPE_RES:
			return confirmMenuResource(mResBaseInfo);

		case DETAIL_TYPE_NIC_GROUP:
			return confirmMenuNicGroup(mNicGroupInfo);

		case DETAIL_TYPE_DISK_GROUP:
			return confirmMenuDiskGroup(mDiskGroupInfo);
		default:
			return false;
		}
	}

	/**
	 * Changes the target of delete, property and add, and the update-state check, without showing
	 * the menu.
	 */
	public void setDetailType(int detailType) {
		mDetailType = detailType;
	}
}
