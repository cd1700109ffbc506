/*
 * A modal dialog with three tabs edits the failover policy of one job: its local side, its
 * counterpart on the other-side cluster, and the settings the two share. initialize resolves the
 * local host, the other-side group and its job, and decides for each side whether the tab is
 * read-only (preview). It then hands the results to each tab. On OK, each editable tab is
 * validated. saveValues then commits every editable, changed tab in order and records the outcome
 * in isModifySucc, which decides whether the dialog closes.
 */
package dialog.policy;

import com.oblenia.swing.AbstractDialog;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JTabbedPane;

import language.GuiLanguageTools;

import server.ClusterHostManager;
import server.ClusterHostServer;
import server.IOServer;

import struct.StructHAGroupInfo;
import struct.struct_app_service_object;

import sys.RoseSys;

import util.RoseTools;

public class DlgPolicy extends AbstractDialog{
	private static final long serialVersionUID = -3438670657738713642L;
	/**
	 * The two side tabs are the same class; the ids passed to their initialize decide which side
	 * each one shows.
	 */
	private TabLocalOrRemotePolicy tabLocalPolicy, tabRemotePolicy;
	private TableGlobalPolicy tabGlobalPolicy;
	private JTabbedPane tabbedPane;
	private ClusterHostManager otherSideCluHostMng;
	private boolean  isLocalSigleHost = false;
	private boolean  isRemoteSigleHost = false;
	private boolean isLocalPreview = false;
	private boolean isRemotePreview = false;
	/**
	 * Written only by saveValues and read by the OK handler to decide whether the dialog closes.
	 */
	private boolean isModifySucc = false;
	
	public DlgPolicy(Window parent){
		super(parent);
		putCompoents();
		installMultiLanguage();
		setModal(true);
		setSize(new Dimension(600,500));
		RoseTools.toCenter(this);
	}
	
	private void putCompoents(){
		tabLocalPolicy = new TabLocalOrRemotePolicy(this);
		tabRemotePolicy = new TabLocalOrRemotePolicy(this);
		tabGlobalPolicy = new TableGlobalPolicy(this);
		tabbedPane = new JTabbedPane();
		tabbedPane.add("LocalPolicy",tabLocalPolicy);
		tabbedPane.add("RemotePolicy",tabRemotePolicy);
		tabbedPane.add("GlobalPolicy",tabGlobalPolicy);
		setBodyPanel(tabbedPane);
		showDescribePanel(false);
		showPanelLine(false);
		showOKCancelButton();
	}
	
	public void installMultiLanguage(){
		Object[][] list = new Object[][]{
				{btnOk, "BTN_OK"},
				{btnCancel, "BTN_CANCEL"},
				{this, "DLG_TITLE_POLICY_CONFIG"}
		};
		GuiLanguageTools.installMultiLanguage(list);
	}
	
	public boolean initialize(struct_app_service_object localJobData,
												int cluSrvId, int otherCluSrvId){
		int localCluID = -1;
		int otherCluID = -1;
		int rmtCluSrvID1 = -1;
		int rmtCluSrvID2 = -1;
		struct_app_service_object  otherSideJobData = null;
		ClusterHostServer host = RoseSys.getCluHostServer(cluSrvId);
		if(null ==  host)return false;
		// A host whose IO server id equals its remote IO server id counts as a single-host group.
		isLocalSigleHost = host.getIoSrvId() ==host.getRemoteIoSrvId();
		StructHAGroupInfo localHaGroup = RoseSys.getGroupInfoByClusterServerId(cluSrvId);
		// Without an HA group for cluSrvId, no tab is initialized, the placeholder tab titles
		// stay, and false is returned.
		if( localHaGroup != null){
			tabbedPane.setTitleAt(0, localHaGroup.getClusterName());
			localCluID = host.getClusterId();
			StructHAGroupInfo otherSideGroup = RoseSys.getOtherSideGroup(localJobData.getGlobal() );
			if(otherSideGroup  != null){
				tabbedPane.setTitleAt(1, otherSideGroup.getClusterName());
				otherSideCluHostMng = RoseSys.getClusterHostManagerByGroupInfo(otherSideGroup );
				if(otherSideCluHostMng != null){
					otherCluID = otherSideCluHostMng.getClusterId();
					isRemoteSigleHost = otherSideCluHostMng.isSingleHostGroup();
					List<IOServer> otherIoSrvList =  otherSideCluHostMng.getIOServerList();
					// The other-side job is found by the local job's global GUID on the first IO
					// server of that group, so the list must hold at least one entry or get(0)
					// throws.
					otherSideJobData = RoseSys.getJobByGlobalGuid(
																	localJobData.getGlobal().getGuid(), otherIoSrvList.get(0) ); 
					// A single-host group uses only the first IO server and leaves rmtCluSrvID2 at
					// -1; otherwise the first two IO servers give the two remote host ids.
					if(isRemoteSigleHost){
						rmtCluSrvID1 = otherSideCluHostMng.getClusterHostServerId(
																				otherIoSrvList.get(0).get_server_io_id());
					}else{
						rmtCluSrvID1 = otherSideCluHostMng.getClusterHostServerId( 
																		otherIoSrvList.get(0).get_server_io_id() );
						rmtCluSrvID2 = otherSideCluHostMng.getClusterHostServerId( 
																		otherIoSrvList.get(1).get_server_io_id() ); 
						
					}
				}
			}
			tabbedPane.setTitleAt(2, localJobData.getGlobal().getName());
			
			isLocalPreview = isPreview(cluSrvId,otherCluSrvId, localJobData);
			// If no other-side job was found, isPreview returns true on every path, so the remote
			// tab is disabled and later skipped by validation and commit.
			isRemotePreview = isPreview(rmtCluSrvID1, rmtCluSrvID2, otherSideJobData);
			
			tabLocalPolicy.initialize(localJobData,cluSrvId,localCluID, isLocalPreview,isLocalSigleHost);
			tabRemotePolicy.initialize(otherSideJobData,rmtCluSrvID1,otherCluID, isRemotePreview,isRemoteSigleHost);
			tabGlobalPolicy.initialize(cluSrvId,otherCluSrvId,localJobData,localHaGroup,otherSideGroup);
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * This can only switch the global tab into preview; passing false leaves it unchanged.
	 */
	public void setGlobalCanModify(boolean isPreview){
		if(isPreview){
			tabGlobalPolicy.setPreview(true);
		}
	}
	
	/**
	 * Returns true, meaning read-only, when the first host is not found, when a state check fails,
	 * when jobData is null, or when the job state is neither 54 nor 55. For example, state 55 with
	 * all checks passing gives false and the tab stays editable.
	 */
	private boolean isPreview(int cluSrvID1, int cluSrvID2, struct_app_service_object jobData){ 
		int okPathCount=0;
		boolean isStateOK =  true;
		boolean isSingleHost = true;
		boolean  AppServicePreview = false;
		ClusterHostServer oneServer = RoseSys.getCluHostServer(cluSrvID1);
		ClusterHostServer otherServer = RoseSys.getCluHostServer(cluSrvID2);
		if(oneServer != null)
			isSingleHost = oneServer.getIoSrvId() == oneServer.getRemoteIoSrvId();
		else
			return true;
		if(isSingleHost){
			okPathCount = 1;
		}else{
			// A single host needs no path count and is treated as having one good path; a paired
			// host must report at least one.
			okPathCount  = RoseSys.getOKPathCount(oneServer.getIoServer(), oneServer.getGuid());
		}
		// A paired host needs both servers online, logged on as admin, HA idle and alive. A single
		// host checks only the first server.
		if(!isSingleHost){
			if((oneServer == null ||  otherServer == null) 
				|| (okPathCount<= 0||!oneServer.isServerOnline()||!oneServer.isServerLogon()||   !oneServer.is_logon_admin() ||  !oneServer.isHaServerIdle()  ||!oneServer.isHaAlive()
						||!otherServer.isServerOnline()||!otherServer.isServerLogon()  || !otherServer.is_logon_admin() || !otherServer.isHaServerIdle() ||!otherServer.isHaAlive()  ) )
		      						 isStateOK = false;
		}else{
			if((oneServer == null)   || (!oneServer.isServerOnline()||!oneServer.isServerLogon()  || !oneServer.is_logon_admin() || !oneServer.isHaServerIdle() ||!oneServer.isHaAlive()  ) )
							 isStateOK = false;
		}
		if(!isStateOK){
			AppServicePreview = true;
		}else{
			// Reached only when the state check passed. A null jobData here gives preview.
			if(jobData == null)
				return true;
			int job_state = oneServer.getIoServer().queryJobStateByGlobalGuid(jobData.getGlobal().getGuid());
			if(job_state != 55 && job_state != 54)
				AppServicePreview = true;
		}
		return AppServicePreview;
	}
	
	@Override
	protected void btnOkActionPerformend(ActionEvent e) {
		// Read-only tabs are not validated, and the first invalid tab stops the OK action before
		// anything is saved.
		if(!tabLocalPolicy.isPreview())
		  if(!tabLocalPolicy.checkValide())return;
		if(!tabRemotePolicy.isPreview())
		  if(!tabRemotePolicy.checkValide())return;
		if(!tabGlobalPolicy.isPreview())
		  if(!tabGlobalPolicy.checkValide())return;
		RoseTools.executeAsyncMethod(this, this, "saveValues");   	
		// The dialog closes only if isModifySucc is true when this line runs.
		if(isModifySucc)  super.btnOkActionPerformend(e);
	}
	
	/**
	 * Called by name from the OK handler. Tabs are committed local, then remote, then global. The
	 * first failed commit stops the rest, while tabs committed before it stay committed. If
	 * nothing changed, the result still counts as success.
	 */
	public void saveValues() {
		if(!tabLocalPolicy.isPreview())
		   if(tabLocalPolicy.isValueChanged())
		    if(!tabLocalPolicy.commit()){ isModifySucc = false; return;}
		if(!tabRemotePolicy.isPreview())
		  if(tabRemotePolicy.isValueChanged())
		    if(!tabRemotePolicy.commit()){ isModifySucc = false; return;}
		if(!tabGlobalPolicy.isPreview())
		  if(tabGlobalPolicy.isValueChanged())
		  	if(!tabGlobalPolicy.commit()){ isModifySucc = false; return;}
		isModifySucc = true;
	}
}
