/*
 * Maintains one Abort menu item that aborts a single resource group on a single host.
 * initResAbortMenuItem stores the host and group GUID, and updateMenuState later reuses them. Both
 * methods enable the item only when some resource in the group reports real status 4 for the
 * group's owner level. Choosing the item sends the abort command for the stored group through
 * ResSys and shows any nonzero result code in an error dialog.
 */
package rose.res.data;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JMenuItem;

import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResGroupStatus;
import rose.res.struct.StructResStatus;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResOperate;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

/**
 * As an enum with one constant, the item, its listener and its localized text are created once and
 * shared by every caller.
 */
public enum ResAbortDetail
{
   instance;
   private ResHost mResHost;
   private StructRsbGUID resGuid;

   private JMenuItem miAbort = (JMenuItem) ResComponentFactory.getComponent(JMenuItem.class);

   private ResAbortDetail()
   {
      addMenuListen();
      installMutiLanguage();
   }

   public JMenuItem getResAbortMenuItem()
   {
      return miAbort;
   }

   public void installMutiLanguage()
   {
      Object[][] list = {
         {miAbort, "VIEW_POPUP_MI_ABORT"},
      };
      ResLanguageTools.installMultiLanguage(list);
   }   

   private void addMenuListen()
   {
      miAbort.addActionListener(new AbortActionListener());
   }

   /**
    * Recomputes the enabled state from a fresh group status query. Until initResAbortMenuItem has
    * supplied both host and GUID, it returns early and leaves the item's enabled state unchanged.
    */
   public void updateMenuState()
   {
      if (null == mResHost || null == resGuid)
      {
         return;
      }
      StructResGroupStatus statusList = ResOperate.getResourceGroupStatus(mResHost, resGuid);
      if (null != statusList) 
      {
          Vector<StructResStatus> list = statusList.getResourceStatus();
          // The first resource with status 4 enables the item and ends the scan. An empty list or
          // a null group status falls through and disables it.
          for (StructResStatus resStatus : list) 
          {
              int state = resStatus.getResRealStatus(statusList.getOwnerLevel());
              if (state == 4)
              {
                  miAbort.setEnabled(true);
                  return;
              }
          }
      }
      
      miAbort.setEnabled(false);
   }
   
   /**
    * Unlike updateMenuState, this runs the status check even with a null host or GUID and passes
    * them straight to ResOperate.
    */
   public void initResAbortMenuItem(ResHost resHost, StructRsbGUID resGuid)
   {
      mResHost = resHost;
      this.resGuid = resGuid;

      StructResGroupStatus statusList = ResOperate.getResourceGroupStatus(resHost, resGuid);
      if (null != statusList) 
      {
          Vector<StructResStatus> list = statusList.getResourceStatus();
          for (StructResStatus resStatus : list) 
          {
              int state = resStatus.getResRealStatus(statusList.getOwnerLevel());
              if (state == 4)
              {
                  miAbort.setEnabled(true);
                  return;
              }
          }
      }
      
      miAbort.setEnabled(false);
   }

   public void setVisible(boolean b)
   {
      miAbort.setVisible(b);
   }

   public void setEnable(boolean b)
   {
      miAbort.setEnabled(b);
   } 

   class AbortActionListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
         // The source check lets only events from miAbort reach the abort handler.
         Object o = e.getSource();

         if(o == miAbort)
         {
            miAbort_actionPerformed();
         }
      }
   }

   private void miAbort_actionPerformed()
   {
      ResObject out = null;

      // KERNEL_CMD_ABORT_RES_GROUP is sent for the stored group. A nonzero tag_i in the result is taken as
      // failure and shown in an error dialog.
      out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_ABORT_RES_GROUP, resGuid));

      if(out.tag_i != 0)
      {
         ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
               ResLanguage.msgbox_abort_res_group_failed.toString(), null, out.tag_i, mResHost));
      }
   }
}
