/*
 * Supplies the resources of one resource group as a flat tree, along with the popup menu for it.
 * getInstance(host, group, name) binds the shared instance to a group. addMenuItems then builds
 * the menu from product support flags and the host's OS type, and updateMenuState sets each item's
 * enabled and visible state from cluster conditions before the menu is shown. Every menu action
 * and every row popup is forwarded to the shared ResDetailPopMenu, which updateMenuState and
 * showPopup prime through initRes with detail type 0. The root wraps the group's listed resources,
 * and each child row is a resource with its list value in tag_s.
 */
package rose.res.data;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import rose.base.InterfaceExtOperate;
import rose.base.InterfaceResourceDetail;
import rose.base.ResHost;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResBaseInfo;
import rose.res.struct.StructResBaseInfoList;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;

public class ResListDetail implements InterfaceResourceDetail, ActionListener
{
   /**
    * Menu items are created once and reused for every group the instance is bound to. The Create
    * submenu holds only the items that addMenuItems admits.
    */
   JMenuItem miRefresh = (JMenuItem) ResComponentFactory.getComponent(JMenuItem.class);
   JSeparator separator1 = new JSeparator();
   JMenu mnCreateResource = (JMenu) ResComponentFactory.getComponent(JMenu.class);
   JMenuItem miIPResource = (JMenuItem) ResComponentFactory.getComponent(JMenuItem.class);
   JMenuItem miAliasResource = (JMenuItem) ResComponentFactory.getComponent(JMenuItem.class);
   JMenuItem miVolumeResource = (JMenuItem) ResComponentFactory.getComponent(JMenuItem.class);
   JMenuItem miArbitralResource = (JMenuItem) ResComponentFactory.getComponent(JMenuItem.class);
   JMenuItem miFileShareResource = (JMenuItem) ResComponentFactory.getComponent(JMenuItem.class);
   JMenuItem miNTServiceResource = (JMenuItem) ResComponentFactory.getComponent(JMenuItem.class);
   JMenuItem miProcessResource = (JMenuItem) ResComponentFactory.getComponent(JMenuItem.class);
   JMenuItem miSysServiceResource = (JMenuItem) ResComponentFactory.getComponent(JMenuItem.class);
   JMenuItem miDBRepResource = (JMenuItem) ResComponentFactory.getComponent(JMenuItem.class);
   JMenuItem miUserDefineResource = (JMenuItem) ResComponentFactory.getComponent(JMenuItem.class);
   JMenuItem miDnsResource = (JMenuItem) ResComponentFactory.getComponent(JMenuItem.class);
   JMenu mnExternalResource = (JMenu) ResComponentFactory.getComponent(JMenu.class);
   JMenuItem miTypeRoleResource = (JMenuItem) ResComponentFactory.getComponent(JMenuItem.class);
   JMenuItem miResGroupRelationMap = (JMenuItem) ResComponentFactory.getComponent(JMenuItem.class);

   private ResHost mResHost;
   private InterfaceExtOperate mExtOperate;
   /**
    * GUID of the group whose resources are listed. initialize sets it, and it is passed to every
    * list lookup and to the popup.
    */
   private StructRsbGUID mGuid;
   private String mGroupName = null;
   private ResDetailPopMenu popUnit = null;
   
   private static ResListDetail instance;
   
   public static InterfaceResourceDetail getInstance()
   {
      return instance;
   }
   
   /**
    * Creates the instance on first use and rebinds it to the given host, group and name on every
    * call. The no-argument getInstance returns null before this has run.
    */
   public static InterfaceResourceDetail getInstance(ResHost resHost, StructRsbGUID groupId, String groupName)
   {
      if (instance == null)
      {
         instance = new ResListDetail();
      }
      instance.initialize(resHost, groupId, groupName);
      return instance;
   }

   /**
    * Reinstalls the localized text each time the instance is bound to a group.
    */
   public void initialize(ResHost resHost, StructRsbGUID groupId, String groupName)
   {
      mGroupName = groupName;
      mResHost = resHost;
      mGuid = groupId;
      installMutiLanguage();
   }

   public ResListDetail()
   {
      super();
      popUnit = ResDetailPopMenu.getInstance();
      addMenuActionListener();
   }
   
   /**
    * This class is the single listener for all these items; actionPerformed tells them apart by
    * event source.
    */
   private void addMenuActionListener()
   {
      miIPResource.addActionListener(this);
      miAliasResource.addActionListener(this);
      miVolumeResource.addActionListener(this);
      miArbitralResource.addActionListener(this);
      miFileShareResource.addActionListener(this);
      miNTServiceResource.addActionListener(this);
      miProcessResource.addActionListener(this);
      miUserDefineResource.addActionListener(this);
      miResGroupRelationMap.addActionListener(this);
      miDnsResource.addActionListener(this);
      miRefresh.addActionListener(this);
      miTypeRoleResource.addActionListener(this);
      miSysServiceResource.addActionListener(this);
      miDBRepResource.addActionListener(this); 
   }

   /**
    * Reads mResHost, so initialize must run first. System service creation is offered only when
    * the host's OS type is nonzero. Type Role is offered unless the product hides it.
    */
   public void addMenuItems(JPopupMenu parent)
   {
      if (ResProduct.isSupportIPResource())
      {
         mnCreateResource.add(miIPResource);
      }
      if (ResProduct.isSupportAliasResource())
      {
         mnCreateResource.add(miAliasResource);
      }
      if (ResProduct.isSupportDnsResource())
      {
         mnCreateResource.add(miDnsResource);
      }
      if (ResProduct.isSupportVolumeResource())
      {
         mnCreateResource.add(miVolumeResource);
      }
      if (ResProduct.isSupportArbitralResource())
      {
         mnCreateResource.add(miArbitralResource);
      }
      if (ResProduct.isSupportFileShareResource())
      {
         mnCreateResource.add(miFileShareResource);
      }
      if (ResProduct.isSupportDBRepResource())
      {
         mnCreateResource.add(miDBRepResource);
      }
      if (ResProduct.isSupportNTResource())
      {
         mnCreateResource.add(miNTServiceResource);
      }
      if (ResProduct.isSupportProcessResource())
      {
         mnCreateResource.add(miProcessResource);
      }
      if (mResHost.getOSType()!= 0 && ResProduct.isSupportSysServiceResource())
      {
         mnCreateResource.add(miSysServiceResource);
      }
      if (ResProduct.isSupportUserDefResource())
      {
         mnCreateResource.add(miUserDefineResource);
      }
      if (!ResProduct.isSupportHideCreateTypeRoleResource())
      {
         mnCreateResource.add(miTypeRoleResource);
      }
      // The parent receives, in order: Refresh, a separator, the Create submenu, separator1, then
      // the relation map item.
      parent.add(miRefresh);
      parent.addSeparator();
      parent.add(mnCreateResource);
      parent.add(separator1);
      parent.add(miResGroupRelationMap);
   }
   
   public void installMutiLanguage()
   {
      Object[][] list = {
         {miRefresh,"VIEW_POPUP_MI_REFRESH"},
         {mnCreateResource,"VIEW_MN_POP_CREATE_RES"},
         {miIPResource,"VIEW_POPUP_MI_IP_RESOURCE"},
         {miVolumeResource,"VIEW_POPUP_MI_VOLUME_RESOURCE"},
         {miArbitralResource,"VIEW_POPUP_MI_ARBITRAL_RESOURCE"},
         {miAliasResource,"VIEW_POPUP_MI_ALIAS_RESOURCE"},
         {miFileShareResource,"VIEW_POPUP_MI_FILE_SHARE_RESOURCE"},
         {miNTServiceResource,"VIEW_POPUP_MI_NT_SERVICE_RESOURCE"},
         {miProcessResource,"VIEW_POPUP_MI_PROCESS_RESOURCE"},
         {miSysServiceResource,"VIEW_POPUP_MI_SYS_SERVICE_RESOURCE"},
         {miDBRepResource,"VIEW_POPUP_MI_DB_REP_RESOURCE"},
         {miUserDefineResource,"VIEW_POPUP_MI_USER_DEFINED_RESOURCE"},
         {miDnsResource,"VIEW_POPUP_MI_DNS_RESOURCE"},
         {miResGroupRelationMap,"VIEW_POPUP_MI_GROUP_RALATION"},
         {miTypeRoleResource,"VIEW_POPUP_MI_TYPE_ROLE_RESOURCE"},
      };
      ResLanguageTools.installMultiLanguage(list);
   }   

   /**
    * Must follow initialize, since it reads the bound host and group. It also stores extOperate
    * for later calls.
    */
   public void updateMenuState( InterfaceExtOperate extOperate, List<ResHost> resHosts, Object resObj)
   {   
      StructResBaseInfoList resBaseInfoList = ResSys.getResListExclusiveVisibleRes(mResHost, mGuid);
      mExtOperate = extOperate;
      boolean isHbtOk = mExtOperate.isExistHbtOk();
      boolean isServerPending = ResSys.isExistServerPending(resHosts);
      boolean isHasMonitorUser = ResSys.isHasMonitorUser(resHosts);
      boolean isHasEngineerUser = ResSys.isHasEngineerUser(resHosts); 
      // Create needs a healthy heartbeat, no pending server and no monitor user among resHosts.
      // Refresh depends only on the bound host being online and logged on.
      mnCreateResource.setEnabled(isHbtOk && !isServerPending && !isHasMonitorUser);
      miRefresh.setEnabled(ResSys.isServerOnline(mResHost) && ResSys.isServerLogon(mResHost)); 
      // The Create submenu and separator1 are visible exactly when isHideExternalMenu returns
      // true.
      mnCreateResource.setVisible(ResSys.isHideExternalMenu());
      separator1.setVisible(ResSys.isHideExternalMenu());   
      // A null list counts as having no resources, which disables the relation map item.
      boolean isExistRes = resBaseInfoList == null ? false : resBaseInfoList.getAllResourceList().size() > 0;
      miResGroupRelationMap.setEnabled(isExistRes && !isHasMonitorUser); 

      // Example: with heartbeat OK, nothing pending, no monitor user but an engineer user, the
      // earlier setEnabled enables Create and this block disables it again.
      if(isHasEngineerUser)   
      {  
         mnCreateResource.setEnabled(!isHasEngineerUser); 
      }
      // The alias, file share, NT service and process items stay visible only for OS type 0. For
      // any other type they are hidden even if they were added.
      boolean visible = true;

      if (mResHost.getOSType() != 0)
      {
         visible = false;
      }
      miAliasResource.setVisible(visible);
      miFileShareResource.setVisible(visible);
      miNTServiceResource.setVisible(visible);
      miProcessResource.setVisible(visible);
      // Primes the popup with a null resource, so actions from this menu see no selected resource.
      popUnit.initRes(mResHost, mGuid, mGroupName, null, extOperate);
      popUnit.setDetailType(0);
   }

   /**
    * Only rows that hold a resource open the popup, after priming it with that resource. A null
    * object or the root shows nothing.
    */
   public void showPopup(Component comp, MouseEvent e, InterfaceExtOperate extOperate, Object obj)
   {
      ResObject resObj = (ResObject)obj;
      if(resObj != null && resObj.tag_o instanceof StructResBaseInfo)
      {
         popUnit.initRes(mResHost, mGuid, mGroupName, (StructResBaseInfo)resObj.tag_o, extOperate);
         popUnit.showPopup(comp, e, 0);
      }
   }

   /**
    * Each source maps to the popup handler with the matching name. An unrecognized source does
    * nothing.
    */
   public void actionPerformed(ActionEvent e)
   {
      Object obj = e.getSource();
      if (obj == miIPResource)
      {
         popUnit.miIPResource_actionPerformed();
      }
      else if (obj == miVolumeResource)
      {
         popUnit.miVolumeResource_actionPerformed();
      }
      else if (obj == miArbitralResource)
      {
         popUnit.miArbitralResource_actionPerformed();
      }
      else if (obj == miAliasResource)
      {
         popUnit.miAliasResource_actionPerformed();
      }
      else if (obj == miFileShareResource)
      {
         popUnit.miFileShareResource_actionPerformed();
      }
      else if (obj == miNTServiceResource)
      {
         popUnit.miNTServiceResource_actionPerformed();
      }
      else if (obj == miProcessResource)
      {
         popUnit.miProcessResource_actionPerformed();
      }
      else if (obj == miUserDefineResource)
      {
         popUnit.miUserDefineResource_actionPerformed();
      }
      else if (obj == miDBRepResource)
      {
         popUnit.miDBRepResource_actionPerformed();
      }
      else if (obj == miSysServiceResource)
      {
         popUnit.miSysServiceResource_actionPerformed();
      }
      else if (obj == miResGroupRelationMap)
      {
         popUnit.miResGroupRelationMap_actionPerformed();
      }
      else if (obj == miRefresh)
      {
         popUnit.miRefresh_actionPerformed();
      }
      else if (obj == miDnsResource) 
      {
         popUnit.miDnsResource_actionPerformed();
      }
      else if (obj == miTypeRoleResource)
      {
         popUnit.miTypeRoleResource_actionPerformed();
      }
   }
   
   public StructRsbGUID getGroupId()
   {
      return mGuid;
   }
   
   /**
    * Reads the host's cached list for the group directly, unlike getRoot, which goes through
    * ResSys.getResListExclusiveVisibleRes.
    */
   public StructResBaseInfoList getResBaseInfoList()
   {
      ResourceCacheImpl resCacheImpl = (ResourceCacheImpl) mResHost.getResourceCache();
      return resCacheImpl.getResBaseInfoList(mGuid);
   }
   
   /**
    * The root is built even when the lookup returns null. In that case getChildCnt gives 0,
    * because null is not a StructResBaseInfoList.
    */
   public Object getRoot()
   {
      StructResBaseInfoList resBaseInfoList = ResSys.getResListExclusiveVisibleRes(mResHost, mGuid);
      return new ResObject(resBaseInfoList, -1);
   }

   /**
    * Resource rows are leaves, so only the root has children.
    */
   public int getChildCnt(Object parent)
   {
      ResObject parObj = (ResObject)parent;
      if (parObj.tag_o instanceof StructResBaseInfoList)
      {
         return ((StructResBaseInfoList)parObj.tag_o).getResBaseCount();
      }
      else
      {
         return 0;
      }
   }

   /**
    * Casts without a check, relying on the root being the only node with a nonzero child count.
    * The row's value column comes from ResOperate.getResourceListValue.
    */
   public Object getChildren(Object parent, int index)
   {
      ResObject parObj = (ResObject)parent;
      ResObject childObj = null;
      StructResBaseInfo resBaseInfo = ((StructResBaseInfoList)parObj.tag_o).getResBaseInfoIndex(index);
      childObj = new ResObject();
      childObj.tag_o = resBaseInfo;
      childObj.tag_s = ResOperate.getResourceListValue(resBaseInfo, mResHost);
      return childObj;
   }

   /**
    * Queries the status on each call and maps it, together with the resource type, to an icon. The
    * root gets no icon.
    */
   public Icon getResIcon(Object obj)
   {
      ResObject resObj = (ResObject)obj;
      StructResBaseInfo resBaseInfo = null;
      if (resObj.tag_o instanceof StructResBaseInfo)
      {
         resBaseInfo = (StructResBaseInfo)resObj.tag_o;
         int status = ResOperate.getResStatus(mResHost, resBaseInfo);
         return ResOperate.getResourceIcon(resBaseInfo.getResourceType(), status);
      }
      return null;
   }

   /**
    * Uses the same status query as getResIcon but maps it to text. The root gets an empty string.
    */
   public String getResStatusStr(Object resName)
   {
      ResObject resObj = (ResObject)resName;
      StructResBaseInfo resBaseInfo = null;
      if (resObj.tag_o instanceof StructResBaseInfo)
      {
         resBaseInfo = (StructResBaseInfo)resObj.tag_o;
         int status = ResOperate.getResStatus(mResHost, resBaseInfo);
         return ResOperate.getResourceStatusStr(resBaseInfo.getResourceType(), status);
      }
      return "";
   }

   /**
    * The root and any non-resource row get an empty name.
    */
   public String getResName(Object obj)
   {
      ResObject resObj = (ResObject)obj;
      if (resObj.tag_o instanceof StructResBaseInfo)
      {
         return ((StructResBaseInfo)resObj.tag_o).getResourceName();
      }
      return "";
   }
   
   public Object getResValue(Object obj)
   {
      ResObject resObj = (ResObject)obj;
      return resObj.tag_s;
   }
}
