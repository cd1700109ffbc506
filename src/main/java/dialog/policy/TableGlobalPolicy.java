/*
 * Panel that edits a job's global policy for two sides at once: the local cluster side and the
 * remote side named by host ids stored inside that policy. initialize must run first: it snapshots
 * the job's global, resolves the local and remote servers, fetches the other side's global through
 * the first remote server, and fills the embedded PanelGlobalPolicy. If no other-side global is
 * found, the panel switches to a disabled preview. isValueChanged copies the panel contents into
 * the working copies and compares them with the snapshots; commit stamps both copies with a shared
 * modify sign and sends them to their servers, local side first.
 */
package dialog.policy;

import com.oblenia.Interface.InterfaceMultiLanguage;

import dialog.Dlg;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JPanel;

import language.GuiLanguage;

import panel.PanelGlobalPolicy;

import server.ClusterHostServer;
import server.IOServer;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructHAGroupInfo;
import struct.StructJobResGlobal;
import struct.StructResGlobal;
import struct.struct_app_service_object;

import sys.RoseSys;

public class TableGlobalPolicy extends JPanel implements InterfaceMultiLanguage{


	private static final long serialVersionUID = 3056020356479478212L;
	/**
	 * Created once in putComponents and holds every editing control; setEnabled checks it for null
	 * before forwarding.
	 */
	private PanelGlobalPolicy plPolicy;
	private JDialog parent;
	private IOServer localServer1 = null;
	private IOServer localServer2 = null;
	private IOServer remoteServer1 = null;
	private IOServer remoteServer2 = null;
	/**
	 * Snapshots taken in initialize; isValueChanged compares the edited copies against them. Until
	 * initialize replaces them, or when no other-side global exists, they are fresh default
	 * instances.
	 */
	private StructResGlobal oldGlobal = new StructResGlobal();
	private StructResGlobal oldOtherGlobal = new StructResGlobal();
	/**
	 * Working copies that buildData overwrites from the panel and commit sends to the servers.
	 */
	private StructResGlobal global = new StructResGlobal();
	private StructResGlobal otherGlobal = new StructResGlobal();
	private String jobName;
	private String otherJobName;
	/**
	 * Set through setPreview, which also disables the panel when the flag is true.
	 */
	private boolean isPreview = false;
	
	public TableGlobalPolicy (JDialog parent){
		this.parent = parent;
		putComponents();
	}
	
	private void putComponents(){
		plPolicy = new PanelGlobalPolicy(parent);
		setLayout(new GridBagLayout());
		add(plPolicy, new GridBagConstraints(0,0,1,1,1f,1f,GridBagConstraints.WEST, 
										GridBagConstraints.BOTH, new Insets(0,0,0,0),0,0));
	}
	
	/**
	 * Forwards the enable state to the embedded panel as well, so disabling this wrapper also
	 * disables the controls inside it.
	 */
	public void setEnabled(boolean bEnable){
		super.setEnabled(bEnable);
		if( plPolicy != null ){
			plPolicy.setEnableState(bEnable);
		}
	}
	
	public void installMultiLanguage() {
		
	}

	/**
	 * The group labels take the form name(host1 & host2); a null group shows "Group#" in place of
	 * the name, and a missing second server leaves out the " & " part.
	 */
	public void initialize(int cluSrvId, int otherCluSrvId, struct_app_service_object job, StructHAGroupInfo selectGroup, StructHAGroupInfo otherGroup) {
		String selectGrpStr = "";
		String otherGrpStr = "";
		String hostsStr = "";
		ClusterHostServer cluSrv = null;
		ClusterHostServer otherCluSrv = null;
		// Two separate clones keep the snapshot apart from the copy that buildData later
		// overwrites, and both apart from the job's own object.
		oldGlobal = job.getGlobal().clone();
		global = job.getGlobal().clone();
		jobName = job.getName();
		
		cluSrv = RoseSys.getCluHostServer(cluSrvId);
		otherCluSrv = RoseSys.getCluHostServer(otherCluSrvId);
		localServer1 = cluSrv.getIoServer();
		hostsStr = localServer1.getServerName();
		if (otherCluSrv != null) {
			localServer2 = otherCluSrv.getIoServer();
			hostsStr += ( localServer2 == null ? "" : " & " + localServer2.getServerName());
		}
		selectGrpStr += ( selectGroup == null ? "Group#" : selectGroup.getGroupName() );
		selectGrpStr += "(" + hostsStr + ")";
		
		// The remote hosts are the ids at indexes 0 and 1 of the stored global; each one is looked
		// up only when isValidRemoteHostId accepts it.
		if( oldGlobal.isValidRemoteHostId(0) ){
			remoteServer1 = RoseSys.getIoServerByHostId(oldGlobal.getRemoteHostIdByIndex(0));
		}
		hostsStr = ( remoteServer1 == null ? "" : remoteServer1.getServerName());
		if( oldGlobal.isValidRemoteHostId(1)){
			remoteServer2 = RoseSys.getIoServerByHostId(oldGlobal.getRemoteHostIdByIndex(1));
			hostsStr += ( remoteServer2 == null ? "" : " & " + remoteServer2.getServerName());
		}
		StructJobResGlobal otherJobGlobal = RoseSys.getOtherSideGlobal(remoteServer1, global);
		if( otherJobGlobal != null ){
			oldOtherGlobal = otherJobGlobal.getGlobal().clone();
			otherGlobal = otherJobGlobal.getGlobal();
			otherJobName = otherJobGlobal.getJobName();
		}
		else{
			// Without the other side's data there is nothing to edit on that side, so the panel is
			// shown read-only.
			this.setPreview(true);
		}
		otherGrpStr += ( otherGroup == null ? "Group#" : otherGroup.getGroupName() );
		otherGrpStr += "(" + hostsStr + ")";
		// The panel shows the snapshot, not the working copy.
		plPolicy.updateData(oldGlobal, selectGrpStr, otherGrpStr);
		// The connection-related controls are enabled only when the job's global reports a
		// replication connection.
		plPolicy.setAboutConnectionComponentsEnbale(job.getGlobal().hasRepConn());
		
	}
	
	/**
	 * Performs no checks and always accepts.
	 */
	public boolean checkValide(){
		
		return true;
	}

	public boolean isPreview() {
		return isPreview;
	}

	public void setPreview(boolean isPreview) {
		this.isPreview = isPreview;
		if( isPreview ){
			this.setEnabled(false);
		}
	}
	
	/**
	 * This call also overwrites global (true flag) and otherGlobal (false flag) with the panel
	 * contents, and commit sends those fields as they stand. Call it before commit, or the values
	 * from initialize are sent unchanged.
	 */
	public boolean isValueChanged(){
		
		 plPolicy.buildData(global, true);
		 plPolicy.buildData(otherGlobal, false);
		 if( oldGlobal.isEqual(global) && oldOtherGlobal.isEqual(otherGlobal)){
			 return false;
		 }
		 else{
			 return true;
		 }
	}
	
	public boolean commit(){
		// Both sides receive the same sign, one above the larger old sign; for example, old signs
		// 4 and 7 give 8 on both sides.
		int modSign = Math.max(oldGlobal.getModifySign(), oldOtherGlobal.getModifySign());
		modSign ++;
		int ret = 0;
		global.setModifySign(modSign);
		otherGlobal.setModifySign(modSign);
		StructJobResGlobal jobResGlobal = new StructJobResGlobal();
		jobResGlobal.setJobName(jobName);
		jobResGlobal.setGlobal(global);
		// The local side is written first, and a failure returns before the other side is touched.
		// A failure on the second call leaves the local change already applied.
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_JOB_GLOBAL_SET, jobResGlobal, true, localServer1, false);
		ret = out.getError();
		if( 0 != ret ){
			
			Dlg.showMessage(this, "Modify Global Info failed. ",ret, GuiLanguage.msgbox_title_error, 0);
			return false;
		}
		
		StructJobResGlobal otherJobGlobal = new StructJobResGlobal();
		otherJobGlobal.setJobName(otherJobName);
		otherJobGlobal.setGlobal(otherGlobal);
		out = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_JOB_GLOBAL_SET, 
				otherJobGlobal, true, remoteServer1, false);
		ret = out.getError();
		if( 0 != ret ){
			
			Dlg.showMessage(this, "Modify Global Info failed. ",ret, GuiLanguage.msgbox_title_error, 0);
			return false;
		}
		return true;
	}
}
