/*
 * Supplies the disk-group branch of a resource detail tree, along with its popup menu. The tree
 * has three levels: the root wraps the host's cached disk group list, its children are disk
 * groups, and each group's children are its nodes. A node is shown by server name when it matches
 * a related host. Each child is a ResObject whose tag_o is the displayed object and whose tag_s is
 * the value column, which getResValue reads back. Popups and the Create item go through the shared
 * ResDetailPopMenu, which is prepared with initDisk and detail type 2 before it is shown or used.
 */
package rose.res.data;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import rose.base.InterfaceExtOperate;
import rose.base.InterfaceResourceDetail;
import rose.base.ResHost;
import rose.res.resImage.ResImages;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructDiskGroup;
import rose.res.struct.StructDiskGroupList;
import rose.res.sys.ResOperate;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;

public class ResDiskDetail implements InterfaceResourceDetail
{
   private ResHost mResHost;
   private ResDetailPopMenu popUnit;
   private InterfaceExtOperate mExtOperate;

   private JMenuItem miAdd = (JMenuItem) ResComponentFactory.getComponent(JMenuItem.class);

   /**
    * Shared instance. It stays null until the two-argument getInstance runs.
    */
   private static ResDiskDetail instance;
   
   public static InterfaceResourceDetail getInstance()
   {
      return instance;
   }
   
   /**
    * Creates the instance on first use and rebinds the host and extension operations on every
    * call, so later callers see the latest host.
    */
   public static InterfaceResourceDetail getInstance(ResHost resHost, InterfaceExtOperate extOperate)
   {
      if (instance == null)
      {
         instance = new ResDiskDetail();
      }
      instance.initialize(resHost, extOperate);
      return instance;
   }

   private void initialize(ResHost resHost, InterfaceExtOperate extOperate)
   {
      mResHost = resHost;
      mExtOperate = extOperate;
   }

   /**
    * The Create item forwards to the shared popup's add handler, which acts on whatever disk state
    * initDisk last set.
    */
   public ResDiskDetail()
   {
      super();
      popUnit = ResDetailPopMenu.getInstance();
      miAdd.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e)
         {
            popUnit.miAdd_actionPerformed();
         }
      });
      installMutiLanguage();
   }   
   
   public void installMutiLanguage()
   {
      Object[][] list = {
         {miAdd,"VIEW_POPUP_MI_CREATE"},
      };
      ResLanguageTools.installMultiLanguage(list);
   }  

   public void setExtOperate(InterfaceExtOperate extOperate)
   {
      mExtOperate = extOperate;
   }   
   
   /**
    * Looks the group up again by id in the given host's cached list and returns its display name.
    * A null group, host, list or lookup result yields "Unknow"; for example, a node with no
    * matching host gets "Unknow" as its value.
    */
   private String getDiskGroupServerListValue(ResHost resHost, StructDiskGroup diskGroupInfo)
   {
      if(diskGroupInfo == null)
      {
         return "Unknow";
      }
      if(resHost == null)
      {
         return "Unknow";
      }
      ResourceCacheImpl resCacheImpl = (ResourceCacheImpl) resHost.getResourceCache();
      StructDiskGroupList diskGroupList = resCacheImpl.getDiskGroupList(false);
      if(diskGroupList == null)
      {
         return "Unknow";
      }
      StructDiskGroup diskGroup = diskGroupList.getDiskGroup(diskGroupInfo.getGroupId());
      if(diskGroup == null)
      {
         return "Unknow";
      }
      return diskGroup.getDisplayName();
   }

   public void addMenuItems(JPopupMenu parent)
   {
      parent.add(miAdd);
   }

   /**
    * Only disk group rows open a popup. Node rows and the root show nothing.
    */
   public void showPopup(Component comp, MouseEvent e, InterfaceExtOperate extOperate, Object obj)
   {
      ResObject resObj = (ResObject)obj;
      if(resObj.tag_o instanceof StructDiskGroup)
      {
         popUnit.initDisk(mResHost, (StructDiskGroup)resObj.tag_o, extOperate);
         popUnit.showPopup(comp, e, 2);
      }
   }

   /**
    * Resets the popup to detail type 2 with no selected group, then sets the Create item's state.
    */
   public void updateMenuState(InterfaceExtOperate extOperate, List<ResHost> resHost, Object resObj)
   {
      popUnit.setDetailType(2);
      popUnit.initDisk(mResHost, null, extOperate);
      confirmMenu();
   }
   
   /**
    * Create starts enabled and is disabled when the cluster has a monitor user or an engineer
    * user.
    */
   private void confirmMenu()
   {
      boolean isResExistEngineerUser = ResOperate.isClusterExistEngineerUser(mExtOperate);
      boolean isResExistMonitorUser = ResOperate.isClusterExistMonitorUser(mExtOperate);
      miAdd.setEnabled(true);
      if (isResExistMonitorUser || isResExistEngineerUser) 
      {
          miAdd.setEnabled(false);
      }
   }

   public StructDiskGroupList getStructDiskGroupList()
   {
      ResourceCacheImpl resCacheImpl = (ResourceCacheImpl) mResHost.getResourceCache();
      return resCacheImpl.getDiskGroupList(false);
   }
   
   /**
    * Returning null removes the whole branch when the cache has no list or neither feature is
    * supported.
    */
   public Object getRoot()
   {
      StructDiskGroupList diskGroupList = getStructDiskGroupList();
      // Disk groups are shown only when quorum or volume resources are supported
      if (null != diskGroupList
            && (ResProduct.isSupportArbitralResource()
                  || ResProduct.isSupportVolumeResource()))
      {
         return new ResObject(diskGroupList,"");
      }
      else
      {
         return null;
      }
   }

   /**
    * Example: a list of 3 groups gives 3, and a group with 2 nodes gives 2. Node rows fall into
    * the last branch and are leaves with 0 children.
    */
   public int getChildCnt(Object parent)
   {
      ResObject parResObj = (ResObject)parent;
      if (parResObj.tag_o instanceof StructDiskGroupList)
      {
         return ((StructDiskGroupList)parResObj.tag_o).getDiskGroupCnt();
      }
      else if (parResObj.tag_o instanceof StructDiskGroup)
      {
         return ((StructDiskGroup)parResObj.tag_o).getNodeCnt();
      }
      else
      {
         return 0;
      }
   }

   public Object getChildren(Object parent, int index)
   {
      ResHost resHost;
      ResObject childObj = null;
      StructDiskGroup diskGroup = null;
      ResObject parResObj = (ResObject)parent;
      childObj = new ResObject();
      if (parResObj.tag_o instanceof StructDiskGroupList)
      {
         diskGroup = ((StructDiskGroupList)parResObj.tag_o).getDiskGroup(index);
         childObj.tag_o = diskGroup;
         // The value column joins the two getUsedGroupByResource results for arguments 9 and 1, in
         // that order, with no separator.
         childObj.tag_s = ResSys.getUsedGroupByResource(mResHost, diskGroup.getGroupId(), 9);
         childObj.tag_s += ResSys.getUsedGroupByResource(mResHost, diskGroup.getGroupId(), 1);
      }
      else if (parResObj.tag_o instanceof StructDiskGroup)
      {
         diskGroup = (StructDiskGroup)parResObj.tag_o;
         // The node is matched against the servers related to the current host. When there is no
         // match, the row falls back to the raw node entry.
         resHost = ResOperate.findResHostByServerGUIDInList(mExtOperate.getRelationServer(mResHost),
               diskGroup.getNode(index));
         childObj.tag_o = (null != resHost ? resHost.getServerName() : diskGroup.getNode(index));
         childObj.tag_s = getDiskGroupServerListValue(resHost, diskGroup);
      }
      return childObj;
   }

   /**
    * Only the root gets the list icon; groups and nodes share the expand icon.
    */
   public Icon getResIcon(Object obj)
   {
      ResObject resObj = (ResObject)obj;
      if (resObj.tag_o instanceof StructDiskGroupList)
      {
         return ResImages.icon_view_tree_disk_group_list;
      }
      return ResImages.icon_view_detail_expand_tree_node;
   }

   /**
    * The String branch names node rows that were built from a server name.
    */
   public String getResName(Object obj)
   {
      ResObject resObj = (ResObject)obj;
      if (resObj.tag_o instanceof StructDiskGroup)
      {
         return ((StructDiskGroup)resObj.tag_o).getDiskGroupName();
      }
      else if (resObj.tag_o instanceof String)
      {
         return resObj.tag_o.toString();
      }
      else if (resObj.tag_o instanceof StructDiskGroupList)
      {
         return ResLanguage.view_tree_disk_group_list.tag_s;
      }
      return null;
   }

   public Object getResValue(Object obj)
   {
      ResObject resObj = (ResObject)obj;
      return resObj.tag_s;
   }

   public String getResStatusStr(Object resName)
   {
      return "";
   }
}
