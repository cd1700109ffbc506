package view;

import Interface.InterfaceFocus;
import Interface.InterfaceTBMResponser;
import com.oblenia.swing.RTree;

import dialog.Dlg;
import dialog.DlgArbitralDisk;
import dialog.DlgJobEnableMonitorTime;
import dialog.DlgNewAppendApplication;

import gui.GuiCenter;
import gui.GuiMain;
import java.awt.Toolkit;
import java.util.List;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.tree.TreePath;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgClient;

import node.NodeViewDetailTree;
import server.ClusterHostServer;
import server.PrServerCmdResult;

import struct.StructAnsiString;
import struct.StructGroupDisk;
import struct.StructGroupDiskDelete;
import struct.StructGroupDiskList;
import struct.struct_app_service_object;
import struct.struct_append_application;
import struct.struct_append_application_list;
import struct.struct_append_application_mark;
import struct.struct_append_application_status;
import struct.struct_append_string;
import struct.struct_status_info;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysTools;
import util.RoseTools;

public class ViewFocusDetail
	extends JPanel
	implements MsgClient, InterfaceTBMResponser
{ 
	private RTree tr_left=rsp_main.getTree();
	private ClusterHostServer focusServer; 
	private ViewServerUnit focusServerUnite;  
	private ViewHbtUnitOptimize mHbtUnitOpt;
	private String groupName;
	
	/**
	 * The search runs from the last child backward, so the highest index with a matching type is
	 * returned. The result is -1 for a null parent, for type -1, or when no child matches.
	 */
	private int findIndex(NodeViewDetailTree parent, int type)
	{
		if((parent == null)||(-1 == type)) return -1;
		NodeViewDetailTree node1;
	
		for (int i=parent.getChildCount()-1; i>=0; i--){
			node1 = (NodeViewDetailTree)parent.getChildAt(i);
			if (node1.getNodeType()==type){
				return i;
			}
		}
		return -1;
	}
	private void createArbitralDisk()
	{
		ClusterHostServer bigServer = null;
		ClusterHostServer smallServer = null;
		
		// The servers are ordered by node ID, so the lower ID is always passed as the "small"
		// server and the higher as the "big" one, whichever unit has focus.
		if(focusServerUnite.getNodeID()<focusServerUnite.getOtherServerUnitView().getNodeID()){
			smallServer = RoseSys.getCluHostServer(focusServerUnite.getCluServerId()); 
			bigServer = RoseSys.getCluHostServer(focusServerUnite.getOtherServerUnitView().getCluServerId()); 
		}else{
			smallServer = RoseSys.getCluHostServer(focusServerUnite.getOtherServerUnitView().getCluServerId());
			bigServer = RoseSys.getCluHostServer(focusServerUnite.getCluServerId()); 
		}
	    
		boolean isEnable = false; 
		// The dialog is enabled only when both peers exist and are logged on and online. Note that
		// line 91 dereferences smallServer and bigServer even when isEnable is false.
		if( smallServer!=null && bigServer!=null &&	smallServer.isServerLogon() && bigServer.isServerLogon() &&
			smallServer.isServerOnline() && bigServer.isServerOnline() ){
	    	isEnable = true; 
	    }
		
	    DlgArbitralDisk arbDisk = new DlgArbitralDisk( focusServerUnite.getGroupInfo().getGuid(), GuiMain.instance(), focusServer.get_server_type());
	    arbDisk.setExistArbitralList( focusServer.getArbitralDiskList().getGroupDisk());
	    arbDisk.inititialCreateData(focusServer.getIoServer(),  smallServer.getIoServer(), bigServer.getIoServer());
	    
	    arbDisk.setStatus(isEnable);
	    
	    RoseTools.toCenter(arbDisk);  
	    arbDisk.setVisible(true);  
	}
	
	private void modifyArbitral() 
	{ 
	    ClusterHostServer smallServer = null;
	    ClusterHostServer bigServer = null;
	 
	    // Here the small/big roles come from the server's own isBigServer flag, not from comparing
	    // node IDs as createArbitralDisk does.
	    if(!focusServer.isBigServer()){
	       smallServer = focusServer;
	       bigServer = RoseSys.getCluHostServer(focusServerUnite.getOtherServerUnitViewDirect().getCluServerId());
	    }else{
	    	bigServer = focusServer;
	    	smallServer = RoseSys.getCluHostServer(focusServerUnite.getOtherServerUnitViewDirect().getCluServerId());
	    }
	 
	    if(null == smallServer || null == bigServer){
	    	return;
	    }
	    
	    Vector<StructGroupDisk> groupArbitalDiskList = focusServer.getArbitralDiskList().getGroupDisk();
	    if(null == groupArbitalDiskList || 0 == groupArbitalDiskList.size()){ 
	    	return;
	    }
	    // A copy is taken so that removing the edited disk does not change the server's own list.
	    // The remaining disks are passed on as the already existing ones.
	    Vector<StructGroupDisk> existGroupDiskList = new Vector<StructGroupDisk>(groupArbitalDiskList);;
	    StructGroupDisk groupDisk = getGroupDisk(existGroupDiskList);
	    if(null == groupDisk){
	        return;
	    }
	    
	    boolean isUsed = false;
		Vector<struct_app_service_object> appServices = focusServer.getAppServerObjects();
		// With no app services the dialog is not opened at all.
		if(null == appServices || 0 == appServices.size()){
			return;
		} 
		struct_status_info haStatus = focusServer.getHaStatusInfo(); 
		for(struct_app_service_object appService : appServices){ 
			// Only the first app service that references this group decides isUsed. States 54 and
			// 55 count as not in use; any other state locks editing.
			if(containsGroupDisk(appService, groupDisk.getGroupId())){					
				int appServiceState = haStatus.getAppServiceState(appService.getName());
				isUsed = (appServiceState == 54 || appServiceState == 55)? false : true;
				break;
			} 
		} 		
	    DlgArbitralDisk arbDisk = new DlgArbitralDisk( focusServerUnite.getGroupInfo().getGuid(), GuiMain.instance(), focusServer.get_server_type());
	    existGroupDiskList.removeElement(groupDisk);
	    arbDisk.setExistArbitralList( existGroupDiskList);
	    
	    arbDisk.setStatus(!isUsed);
	    arbDisk.initialModifyData(focusServer.getIoServer(),  smallServer.getIoServer(), bigServer.getIoServer(), groupDisk);
	    RoseTools.toCenter(arbDisk);  
	    arbDisk.setVisible(true);   
	}
	
	/**
	 * The first disk whose group name equals this.groupName is returned, or null if none matches.
	 * groupName must not be null.
	 */
	private StructGroupDisk getGroupDisk(Vector<StructGroupDisk> existGroupDiskList)
	{
		for(StructGroupDisk structGroupDisk : existGroupDiskList){
			if (this.groupName.equals(structGroupDisk.getGroupName())) {
				return structGroupDisk;				 
			} 
		}		
		return null;
	}
	
	private boolean containsGroupDisk(struct_app_service_object appService, int groupDiskId)
	{
		int[] groupDiskIdArry = appService.getArbitral().getGroupIdList();
		for(int index = 0; index < groupDiskIdArry.length; index++){
			if(groupDiskId == groupDiskIdArry[index]){
				return true;
			}
		}
		return false;
	}

	private void deleteArbitral() 
	{ 	
		Toolkit.getDefaultToolkit().beep(); 
		int reply = Dlg.showConfirm(GuiMain.instance(),GuiLanguageTools.getResource("MSG_IS_DELETE_ARBITRAL_DISK"),0,GuiLanguage.msgbox_title_message,3,0);

		if(reply!=0){
			return;
		}	
		// The current group disk list is fetched first so the disk's group id can be resolved from
		// groupName before deletion.
		PrServerCmdResult out = focusServer.exeClusterServerAsyncCmd(2405, null, true, false);
		if(out.isFailed()){			 
			return;
		}		
		
	    StructGroupDiskDelete del = new StructGroupDiskDelete();
	    StructGroupDiskList groupList = (StructGroupDiskList) out.getObject();
		// If no group matches groupName, del keeps its initial group id and no cluster GUID.
		// Several matches leave the last one in place.
		for (int i=0;i<groupList.getGroupCount();i++) 
		{ 
		   if(this.groupName.equals(groupList.getGroupDisk().get(i).getGroupName()))
		   {
			   del.setGroupId(groupList.getGroupDisk().get(i).getGroupId());
			   del.setClusterGuid(focusServer.getHostGroupInfo().getGuid());
		   } 
		} 

		// Deletion is refused as soon as any app service lists this group id among its arbitral
		// groups. The first such service is named in the message.
		if(focusServer.getAppServerObjects() != null){
		  for(int i = 0; i<focusServer.getAppServerObjects().size(); i++){
			int[] idList =  focusServer.getAppServerObjects().get(i).getArbitral().getGroupIdList();
			for(int j= 0; j<idList.length; j++){
				if(idList[j] == del.getGroupId()){
					Dlg.showMessage(GuiMain.instance(), "("+focusServer.getAppServerObjects().get(i).getName()+")" + GuiLanguageTools.getResource("MSG_ARBITRAL_DISK_IS_USED"), out.getError(), GuiLanguageTools.getResource("TITLE_ARBITRAL_DISK"), 0);
				    return;
				}
			}
		  }
		}
		
		// The delete result is assigned but not examined here.
		out = focusServer.exeClusterServerAsyncCmd(2408, del, true, false);
	}
	
	/**
	 * A null unit or a null host server returns false without sending anything. Success and
	 * failure are each logged against the unit's server name.
	 */
	private boolean deleteSrvHbt(ViewServerUnit srvUnit, String hbtName)
	{
		ClusterHostServer srv = null;
		
		if (srvUnit != null) {
			srv = srvUnit.getClusterHostServer();
		}
		
		if (srv != null) {
			StructAnsiString OneString = new StructAnsiString();
			OneString.setString(hbtName);
			PrServerCmdResult out = srv.exeClusterServerAsyncCmd(2355, OneString, true, true);
			if (!out.isFailed()) {
				GuiCenter.addInformationLog(true, 119, 0, srvUnit.getServerName().toString(), null);
				return true;
			}
			else {
			    GuiCenter.addErrorLog(true, 118, out.getError(), srvUnit.getServerName().toString(), null);
				return false;
			}
		}
		return false;
	}
	
	private void deleteHbt()
	{
		ViewServerUnit srvUnit = null;
		ViewClusterUnit cluUnit = null;
		
		if (mHbtUnitOpt != null) {
			srvUnit = mHbtUnitOpt.getServerUnit();
			if (srvUnit != null) {
				cluUnit = srvUnit.getClusterUnit();
			}
		}
		
		TreePath selPath = tr_left.getSelectionPath();
		// A selection, a server unit and a cluster unit are all required; without any of them
		// nothing is deleted.
		if(selPath == null || srvUnit==null || cluUnit == null){
			return;
		}
		NodeViewDetailTree node1 = (NodeViewDetailTree)selPath.getLastPathComponent(); 
		// 83: heartbeat path node
		if(node1 == null  || 83 !=node1.getNodeType()){
			return;
		}		
		
		String pathName = node1.getListNode().getText();
		
		
		boolean deleteConfirmed;
		Toolkit.getDefaultToolkit().beep();
		try
		{
			int reply = Dlg.showConfirm(GuiMain.instance(),GuiLanguage.msg_box_confirm_delete_path,0,GuiLanguage.msgbox_title_message,3,0);
			deleteConfirmed = (reply==0);
		} catch(Exception e) { deleteConfirmed = true; }
		if(!deleteConfirmed) return;
		
		// The path is deleted on the other server only when the first delete succeeded and the
		// cluster then reports zero OK paths.
		boolean delResult = deleteSrvHbt(srvUnit, pathName);
		if(delResult)
			if(cluUnit.getClusterState().getOkPathCount() == 0)
				deleteSrvHbt(cluUnit.getOtherServerUnit(srvUnit), pathName);
		
	}
	
	private void manageAppendApp() 
	{  
		InterfaceFocus obj = GuiMain.instance().getViewFocus();
		if (obj != null) {
			obj.executeCommand(27);
		}	 
	}
	
	private void modifyAppendApp()	 
	{				    
		int focusType = GuiMain.instance().getFocusType();
		Object focusApp = GuiMain.instance().getViewFocus().getViewData();
		if(focusType != 1){
			return;
		}
		
		focusServer = getFocusServer(); 	 
		if(null == focusServer){			
		    return;
		}		
		
		String jobName =((ViewAtomicAppService)focusApp).GetData().getName();
		int jobType =((ViewAtomicAppService)focusApp).GetData().getAppServiceData().getBase().getType();
		struct_append_application_status appendStatus = getAppendAppStatus(focusServer.getClusterSrvId(), jobName);
		TreePath selPath = this.tr_left.getSelectionPath();
		NodeViewDetailTree node1=null;
		if (null == selPath) {
			return;
		} 
		node1 = (NodeViewDetailTree)selPath.getLastPathComponent();
		
		struct_append_string jobNameStruct = new struct_append_string();
		jobNameStruct.setString(jobName);
		
		PrServerCmdResult out = RoseSys.executeCluHostServerCommand(2385,
	    		jobNameStruct,focusServer);
	    
	    // A null result passes this check but then fails at getObject below.
	    if(out!=null && out.isFailed())	 {  
	    	 Dlg.showMessage(this, GuiLanguage.msg_box_get_all_append_faild.toString(),
	    	        	     0, GuiLanguage.msgbox_title_error.tag_s, 0);  	    
	    	     return;
	    } 
	    
	    Vector<struct_append_application> appList=((struct_append_application_list)out.getObject()).getAppendList();
	    
        struct_append_application app=null;
	    // The matching entry is removed from appList, so the service names collected below come
	    // only from the other appends. This keeps the edited entry's own service out of the filter
	    // list.
	    for(int i=0;i<appList.size();i++)
	    { 
	      String appendName = appList.get(i).getAppendName(); 
		  // Matching is by the selected tree node's text against the append name; the first match
		  // wins.
		  if(appendName.equals(node1.getText()))
		  {
			  app =(struct_append_application)appList.get(i);
			  appList.remove(i);
			  break;
		  }		     
	    }
	    
	    if(app==null) {
	    	return;
	    }
	    
	    DlgNewAppendApplication dlgApp=new DlgNewAppendApplication(jobName, focusServer.get_server_type()); 
		dlgApp.initBase(focusServer.getClusterSrvId(), jobType); 
		List<String> list = RoseSys.getAllServiceNameFromAppendAppList(appList);
		List<String> usedNtServices=RoseSys.queryAllJobUsedNtServices(
				focusServer.getIoServer(),focusServer.getRemoteIoServer());
		dlgApp.filter(RoseSys.merger(usedNtServices,list));
	    
		// If appendStatus is null here, this call throws. Unlike isAllowStartStop, this method
		// does not return early on a null status.
		int index = appendStatus.getIndexOfAppendApp(node1.getText());
		refreshAppendState(jobName, index); 
		boolean isServerIdle = focusServer.isHaServerIdle();	
		boolean isOperable = (focusServer.isServerOnline() && 
				              focusServer.isHaAlive() && 
				              focusServer.is_logon_admin());			
	    // isStarted is set by the refreshAppendState call above. The dialog is given a true flag,
	    // presumably read-only, whenever the append is started on either host, the server is not
	    // HA-idle, or the server is not operable.
	    dlgApp.initialize(app, isStarted || !isServerIdle || !isOperable);
	    
	    RoseTools.toCenter(dlgApp);
	    dlgApp.setVisible(true);
	    
	    if(dlgApp.isCancel()){
	    	return;
	    }	    
	}

	private boolean isAllowStartStop(boolean isStart) 
	{				    
		int focusType = GuiMain.instance().getFocusType();
		Object focusApp = GuiMain.instance().getViewFocus().getViewData();
		if(focusType != 1){			
			return false;
		}
		
		focusServer = getFocusServer(); 	 
		if(null == focusServer){
			return false;
		}		
		
		String jobName =((ViewAtomicAppService)focusApp).GetData().getName();
		struct_append_application_status appendStatus = getAppendAppStatus(focusServer.getClusterSrvId(), jobName);
		TreePath selPath = this.tr_left.getSelectionPath();
		NodeViewDetailTree node1=null;
		if (null == selPath) {
			return false;
		}		
	    
		if (null == appendStatus){
			return false;
		}
		
		node1 = (NodeViewDetailTree)selPath.getLastPathComponent();
		// The status index comes from the position of the selected tree node's text in the append
		// list, so the node text must match an append name exactly.
		int index = appendStatus.getIndexOfAppendApp(node1.getText());
		refreshAppendState(jobName, index); 
		boolean isServerIdle = focusServer.isHaServerIdle();	
		boolean isOperable = (focusServer.isServerOnline() && 
				              focusServer.isHaAlive() && 
				              focusServer.is_logon_admin());		
		
		if(isStart){
	        // Starting needs a detached copy on at least one host, plus an idle HA server and an
	        // operable server. Stopping needs an attached copy under the same two conditions.
	        return (!isDetached || !isServerIdle || !isOperable)? false : true;
		}
		else{
			return (!isAttached || !isServerIdle || !isOperable)? false : true;
		}
	}

	private boolean isStarted = false;
	private boolean isAttached = false;
	private boolean isDetached = false;
	
	private void refreshAppendState(String jobName, int index)
	{
		// All flags are cleared first, so a missing focus server or missing status never leaves
		// values from an earlier selection.
		isStarted = false;
		isDetached = false;
		isAttached = false;		
		
		focusServer = getFocusServer(); 	 
		if(null == focusServer){
			return;
		}

		struct_append_application_status appendStatus1 = getAppendAppStatus(focusServer.getClusterSrvId(), jobName);
		// Both cluster hosts are read, and the flags are combined across them. One host detached
		// and the other attached sets both isDetached and isAttached.
		struct_append_application_status appendStatus2 = getAppendAppStatus(
				RoseSys.getOtherCluHostServer(focusServer.getClusterSrvId()).getClusterSrvId(), jobName);
		// -1 marks "no status available" for that host. In that case the host adds nothing to the
		// flags, so with neither status present all three flags stay false.
		int status1 = -1;
		int status2 = -1;
	    if(null != appendStatus1){
	    	status1 = appendStatus1.getAppendStatus(index);
	    }
	    if(null != appendStatus2){
	    	status2 = appendStatus2.getAppendStatus(index);
	    }
	    
	    // bit 0 clear: detached; bit 0 set: attached, and any further bit: started
	    if(-1 != status1){
		    if(0 == (status1 & 0X00000001))
		    {
		    	isDetached = true;
		    }else{
		    	isAttached = true;
		    	// Bit 0 set means attached; any other set bit also marks the entry started. For
		    	// example, status 0x3 gives attached and started, while 0x1 gives attached only.
		    	if(0 != (status1 & ~0X00000001)){
		    		isStarted = true;
		    	}
		    }	    	
	    }
	    
	    if(-1 != status2){
		    if(0 == (status2 & 0X00000001)){
		    	isDetached = true;
		    }
		    else{
		    	isAttached = true;
		    	if(0 != (status2 & ~0X00000001)){
		    		 isStarted = true; 
		    	}
		    }	    	
	    }
	}
	
	
	/**
	 * After confirmation, the selected node's text names the append to delete. A failure is only
	 * printed to stdout with its hex error code.
	 */
	private void deleteAppendApp()	 
	{  		    
		int focusType = GuiMain.instance().getFocusType();
		Object focusApp = GuiMain.instance().getViewFocus().getViewData();
		if(focusType != 1){
			return;
		}
		
		focusServer = getFocusServer();
		if(null == focusServer){
			return;
		}
		
		if(0 != Dlg.showConfirm(this, GuiLanguage.msg_box_notify_del_append_faild, 0,
				GuiLanguage.msgbox_title_query, 3, 0)){
			return;
		}	 
		
		String jobName =((ViewAtomicAppService)focusApp).GetData().getName();
		TreePath selPath = this.tr_left.getSelectionPath();
		NodeViewDetailTree node1=null;
		if (null == selPath) { 
			return;
		} 
		
	    node1 = (NodeViewDetailTree)selPath.getLastPathComponent();	    
		struct_append_application_mark appDel=new struct_append_application_mark();
		appDel.setJobName(jobName);
		appDel.setAppendName(node1.getText());	    
		PrServerCmdResult out = RoseSys.executeCluHostServerCommand(2388,
									  	    		                appDel,
									  	    		                focusServer);
		if(out!=null && out.isFailed()){
			System.out.println(GuiLanguage.msg_box_delete_append_faild.toString() +
					           "[0x" + Integer.toHexString(out.getError()) +"]");
			return;
		}
	}
	
	private void startStopAppendApp(boolean isStart)	 
	{				    
		int focusType = GuiMain.instance().getFocusType();
		Object focusApp = GuiMain.instance().getViewFocus().getViewData();
		if(focusType != 1){
			return;
		}
		
		focusServer = getFocusServer();		
		if(null == focusServer){
			return;
		}		
		
		String jobName =((ViewAtomicAppService)focusApp).GetData().getName();
		TreePath selPath = this.tr_left.getSelectionPath();
		NodeViewDetailTree node1=null;
		if (null == selPath) { 
			return;
		} 
		
	    node1 = (NodeViewDetailTree)selPath.getLastPathComponent();
	    
	    // 2389 is sent to bring in, 2390 to bring out. The confirm text follows the chosen
	    // command.
	    int cmd = 2389;
	    if(!isStart){
		    cmd = 2390;
	    } 
		String msg = GuiLanguageTools.getResource("MSG_CONFIRM_BRING_IN_APP");		
		if(2390 == cmd){
			msg = GuiLanguageTools.getResource("MSG_CONFIRM_BRING_OUT_APP");
		}
		int reply = Dlg.showConfirm(GuiMain.instance(),msg,0,GuiLanguage.msgbox_title_message,3,0);
		if(reply != 0){			
			return;
		}		
		
	    struct_append_application_mark appOn=new struct_append_application_mark();
	    appOn.setJobName(jobName);
	    appOn.setAppendName(node1.getText());
	    
	    PrServerCmdResult out = RoseSys.executeCluHostServerCommand(cmd, appOn, focusServer);
	    if(out.isFailed())	    {  
	    	 System.out.println(GuiLanguage.msg_box_online_append_faild.toString() + 
	    			            "[0x" + Integer.toHexString(out.getError()) +"]");	    	 
	    	 return;
	    }	    
	}
	
	private void modifyAppService()  {
	 
		InterfaceFocus obj = GuiMain.instance().getViewFocus();
		if (obj != null) {
			// The modify commands combine base command 6 with a resource-type bit in the high
			// byte. Here 0 selects the service itself.
			int cmd = 6|0;			
			obj.executeCommand(cmd);				
		}		 
	} 
	
	private void jobBringIn() {

		
		InterfaceFocus obj = GuiMain.instance().getViewFocus();
		if (obj != null) {		
			obj.executeCommand(1);	 
		}		  
	}

	private void jobBringOut() { 
		
		
		InterfaceFocus obj = GuiMain.instance().getViewFocus();
		if (obj != null) {		
			obj.executeCommand(2);
		}		
		
	}

	private void modifyAbtRes() {
		InterfaceFocus obj = GuiMain.instance().getViewFocus();
		if (obj != null) {
			int cmd = 6|0x5000000;			
			obj.executeCommand(cmd);				
		}
	}

	private void modifyIpRes() {
		InterfaceFocus obj = GuiMain.instance().getViewFocus();
		if (obj != null) {
			int cmd = 6|0x1000000;			
			obj.executeCommand(cmd);				
		}
	}

	private void modifyDiskRes() {
		InterfaceFocus obj = GuiMain.instance().getViewFocus();
		if (obj != null) {
			int cmd = 6|0x4000000;			
			obj.executeCommand(cmd);				
		}
	}
	
	private void modifyEnableMOnitorTime() {
		InterfaceFocus obj = GuiMain.instance().getViewFocus();
		if (obj != null) {
			
			String msg = GuiLanguageTools.getResource("TXT_CFM_DETACH_RES_GROUP_WITH_STOP_CNN_INFO");
			// For this OEM, outside Chinese, the maintenance wording in the message is swapped for
			// the disable-monitor wording.
			if (RoseConst.isOemKorea && !GuiLanguageTools.is_language_chinese()) {
			   msg = msg.replace(GuiLanguageTools.getResource("MI_POP_JOB_IN_DETACH_MINATENANCE"), GuiLanguageTools.getResource("MI_POP_JOB_DISABLE_MONITOR"));
			}
			
			// The focus view is cast to ViewAtomicAppService, so this method must only be called
			// while an app service has focus.
			DlgJobEnableMonitorTime dlg = new DlgJobEnableMonitorTime(GuiMain.getDlgParent(), ((ViewAtomicAppService)obj).getIOServer(), msg, 
			   GuiLanguage.msgbox_title_message.tag_s, 3);
			SysTools.setDialogSize(dlg, 300, 150);
			RoseTools.toCenter(dlg);
			dlg.setModify(true);
			dlg.setJobName(((ViewAtomicAppService)obj).getAppServiceName());
			dlg.setVisible(true);
		}
	}
	
}
