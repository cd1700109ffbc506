/*
 * Collects restore settings from a wizard through setters and then runs a snapshot restore with
 * excute. excute works out the connection name and takes the job out on the selected server if it
 * is brought in. It then checks the restore target and sends CLIENT_CMD_START_RECOVER_SNAPSHOT
 * with the snapshot struct that the setters filled. The query helpers read HA status from a
 * ClusterHostServer, and isGlobal with globalGuid decides whether a job is named through a GUID
 * lookup or by jobName. selCluSrv and jobName must be set before excute, and cluSrvs as well for a
 * source-path restore, because they are used directly.
 */
package wizard.snapshot.ex;

import dialog.Dlg;
import dialog.DlgConfirm;

import gui.GuiCenter;

import java.awt.Dialog;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import language.GuiLanguage;
import language.GuiLanguageTools;

import server.ClusterHostServer;
import server.IOServer;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructAnsiString;
import struct.StructRsbGUID;
import struct.snapshot.MR_DataSetRuleList;
import struct.snapshot.MR_SnapshotProperty;
import struct.snapshot.struct_snapshot_dataset;
import struct.struct_app_service_object;
import struct.struct_client_dataset;
import struct.struct_connection_status;
import struct.struct_dataset_id;
import struct.struct_dataset_rule;
import struct.struct_dev_info;
import struct.struct_dev_info_list;
import struct.struct_status_info;

import sys.RoseSys;

import util.RoseObject;
import util.RoseTools;

/**
 * 快照恢复管理类
 * 
 */
public final class SnapshotRestoreManager {

	private List<String> selVolumes = null;
	/**
	 * The single dataset struct that the snapshot setters fill field by field and that excute
	 * sends. Its values persist for the life of this manager.
	 */
	private struct_snapshot_dataset snapshot = new struct_snapshot_dataset(); 
	private String jobName = null; 
	private StructRsbGUID globalGuid = null;
	/**
	 * Fixed at construction. It picks the connection name in excute and queryConnectionId, and the
	 * job lookup in doSwitch.
	 */
	private boolean isGlobal = false;
	private List<ClusterHostServer> cluSrvs = null;
	private ClusterHostServer selCluSrv = null;
	/**
	 * False by default, which selects the restore-to-destination-path branch of excute.
	 */
	private boolean isRecvSrcPath = false;

	private Dialog parent;
	/*
	 * 默认的目标服务器
	 * 
	 * */
	private ClusterHostServer defaultCluster;
	/**
	 * Only stored and reported by this class.
	 */
	private MR_SnapshotProperty defaultSnapshotProperty;
	
	public SnapshotRestoreManager(Dialog parent, boolean isGlobal) {
		this.isGlobal = isGlobal;
		this.parent = parent;
	}
	
	/**
	 *  恢复数据快照方法
	 *  返回服务器命令的错误码,用户取消或断开JOB失败时返回 -1
	 */
	public int excute() {		
		// Used only in the destination-path branch, to look up the source dataset on the selected
		// server.
		String cnnName = isGlobal ? RoseSys.getDefaultGlobalCnnName(globalGuid) : jobName;		
		// When the job is brought in on the selected server, it must be taken out (HA_CLIENT_CMD_JOB_BRINGOUT)
		// before restoring. Declining the dialog or a failed take-out returns -1 and sends
		// nothing.
		if(isJobBringin(this.selCluSrv)){//如果JOB存在
			final String tips = GuiLanguageTools.getResource("TXT_BRING_OUT_CONFIRM_WARN");
			final DlgConfirm confDlg = new DlgConfirm(this.parent, tips, GuiLanguage.msgbox_title_message.tag_s);
			RoseTools.toCenter(confDlg);
			confDlg.setVisible(true);

			if (!confDlg.isConfirmed()) { //如果不断开JOB,则退出
				return -1;
			}
			
			// The take-out command names the job by jobName, even in global mode.
			StructAnsiString OneString = new StructAnsiString();
			OneString.setString(jobName);
			PrServerCmdResult out = RoseSys.executeCluHostServerCommand(PrServerCmd.HA_CLIENT_CMD_JOB_BRINGOUT, OneString, this.selCluSrv);
			if (!out.isSuccessful()) {
				GuiCenter.addErrorLog(true, 122, out.getError(), this.selCluSrv.getServerName(), jobName);
				return -1;
			}
			// After a successful take-out, execution falls through to the restore itself.
			GuiCenter.addInformationLog(true, 123, 0, this.selCluSrv.getServerName(), this.jobName);			
		}
		
		/* 执行恢复数据快照 */
		PrServerCmdResult result = null;
		if(this.isRecvSrcPath) {//恢复到源路径
			// The loop ends at the first server whose job is detached, which makes the flag false.
			// With an empty cluSrvs list the flag stays true.
			boolean isAllResInfoNotDetached = true;
			for (ClusterHostServer cluServer : cluSrvs) {
				isAllResInfoNotDetached = !isResInfoDetached(cluServer);
				if(!isAllResInfoNotDetached) {
					break;
				}
			}
			if(!isAllResInfoNotDetached) {
				// Returned as an error code without showing a dialog or sending the restore
				// command.
				return 754;
			}
			
			result = RoseSys.executeCluHostServerCommand(
							PrServerCmd.CLIENT_CMD_START_RECOVER_SNAPSHOT, snapshot, selCluSrv);
		} else {//恢复到目标路径
			// This is the value given to setSnapshotDestPath.
			String recoverPath = snapshot.getDestPath();
			boolean isRecoverPathIsInDataSetVolume = false;
			struct_client_dataset dataSet = this.selCluSrv.getIoServer().get_model().get_source_dataset(cnnName);
			String devName = "";
			
			// A non-zero server type is handled as a data snapshot and resolves the target path to
			// a device through CLIENT_CMD_LIST_DEV_INFO. Type 0 is handled as a file snapshot.
			if(this.selCluSrv.get_server_type() != 0) {//数据快照目标路径
				struct_dataset_id m_tgtID = new struct_dataset_id(dataSet.getDatasetID());
				PrServerCmdResult out = this.selCluSrv.execClusterHostCmd(PrServerCmd.CLIENT_CMD_LIST_DEV_INFO, m_tgtID, true);
				if (!out.isSuccessful()) {
					Dlg.showErrMsg(this.parent, GuiLanguageTools.getResource("MSG_GET_SNAPSHORT_FAILD"), out.getError());
					return out.getError();
				}
				// The device list is sorted in place before matching.
				List<struct_dev_info> list = ((struct_dev_info_list) out.getObject()).getList();
				// 按挂载路径长度降序排列,优先匹配最长的挂载路径
				Collections.sort(list, new Comparator<struct_dev_info>() {
					
					@Override
					public int compare(struct_dev_info o1, struct_dev_info o2) {
						// Example: mount paths "C:\" (3 chars) and "C:\data" (7 chars) sort as
						// "C:\data" then "C:\". A target of "C:\data\x" therefore matches
						// "C:\data" first.
						return Integer.compare(o2.getMountPath().length(), o1.getMountPath().length());
					}
				});
				
				struct_dev_info tagDev = null;
				for (struct_dev_info devInfo : list) {
					// indexOf returning 0 means the lowercased target path starts with the
					// lowercased mount path, so this is a case-insensitive prefix test.
					if(recoverPath.toLowerCase().indexOf(devInfo.getMountPath().toLowerCase()) == 0) {
						tagDev = devInfo;
						break;
					}
				}

				// If no mount path matches, the flag stays false and the user is not asked to
				// confirm.
				if(null != tagDev) {
					MR_DataSetRuleList ruleList = snapshot.getMapRule();
					Vector<struct_dataset_rule> rules = ruleList.getRuleList();
					
					devName = tagDev.getDev();
					for (struct_dataset_rule ruleItem : rules) {
						// The target counts as inside the dataset when its device is the volume of
						// any mapping rule.
						if(ruleItem.getSzVolumeName().equals(devName)) {
							isRecoverPathIsInDataSetVolume = true;
							break;
						}
					}
					
				}
				
			} else {//文件快照目标路径
				// devName is the text before the first ':'. For example, "D:\restore" gives "D",
				// and a path with no ':' gives the whole path. A rule path "d:\data" then matches,
				// because it starts with "d" when both are lowercased.
				String[] pathArr = recoverPath.split(":");
				devName = pathArr[0];
				for (struct_dataset_rule rule : dataSet.getDRVector()) {
					if(rule.getPath().toLowerCase().indexOf(devName.toLowerCase()) == 0) {
						isRecoverPathIsInDataSetVolume = true;
						break;
					}
				}
			}
			
			boolean isDoSnapshotRecover = true;
			if(isRecoverPathIsInDataSetVolume) {
				// The %2 placeholder in the message is replaced with the matched device name.
				final DlgConfirm confDlg = new DlgConfirm(this.parent, GuiLanguageTools.getResource("MSG_SNAPSHOT_RECOVER_SRC_DEV_TIP").replace("%2", devName), GuiLanguage.msgbox_title_message.tag_s);
				RoseTools.toCenter(confDlg);
				confDlg.setVisible(true);
				
				if(!confDlg.isConfirmed()) {
					isDoSnapshotRecover = false;
				}
			}
			
			if(!isDoSnapshotRecover) {
				return -1;			
			}
			
			// This waits until the job is no longer brought in before sending CLIENT_CMD_START_RECOVER_SNAPSHOT.
			// It polls every 100 ms with no timeout. On interrupt it restores the interrupt flag
			// and returns -1 without restoring.
			while(isJobBringin(this.selCluSrv)) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
					Thread.currentThread().interrupt();
					return -1;
				}
			}
			
			result = RoseSys.executeCluHostServerCommand(PrServerCmd.CLIENT_CMD_START_RECOVER_SNAPSHOT, snapshot, selCluSrv);
		}

		// Returns the server's error code for the restore command unchanged. Both branches assign
		// result before this line.
		return result.getError();
	}

	/**
	 * 资源信息是否处于分离状态
	 * @param cluSrv
	 * @return
	 */
	private boolean isResInfoDetached(ClusterHostServer cluSrv) {
		// Looks the job up by jobName in both global and non-global mode. The status object is
		// used without a null check here.
		struct_status_info info = cluSrv.getHaStatusInfo();
		return info.isJobDetached(jobName);
	}
	
	/**
	 * 查询连接 ID
	 * @param cluSrv
	 * @return
	 */
	public int queryConnectionId(ClusterHostServer cluSrv) {
		String cnnName = isGlobal ? RoseSys.getDefaultGlobalCnnName(globalGuid) : jobName;
		// Uses the same connection-name choice as excute.
		struct_connection_status cnnStatus = cluSrv.getIoServer().queryConnection(cnnName, true);
		// Returns -1 when the server reports no such connection.
		if(null != cnnStatus) {
			return cnnStatus.getConnectID();
		}
		
		return -1;
	}
	
	/**
	 * 检查服务器上是否存在特定的已经启动的JOB
	 * @param cluSrv
	 * @return
	 */
	public boolean isJobRunningOnServer(ClusterHostServer cluSrv) {
		// A server with no HA status info is reported as not running the job.
		struct_status_info info = cluSrv.getHaStatusInfo();
		if(null == info) {
			return false;
		}
		
		int jobState;
		
		// The GUID lookup is used only when isGlobal is true and a GUID has been set. Otherwise
		// the job is looked up by jobName.
		if(null != globalGuid && isGlobal) {
			struct_app_service_object job = cluSrv.getIoServer().queryJobByGlobalGuid(globalGuid);
			if(null == job) {
				return false;
			}
			
			int globalState = info.getGlobalAppServiceState(job.getName());
			// In the global case the job counts as running only when its global state equals 54
			// and its own state also passes isActiveJob.
			if(54 != globalState) {
				return false;
			}
			
			jobState = info.getAppServiceState(job.getName());
		} else {
			jobState = info.getAppServiceState(jobName);
		}
		
		return RoseSys.isActiveJob(jobState);
	}
	
	/**
	 * 根据状态信息对象获取JOB是否处于接入状态,true:接入, false:未接入或没有状态信息
	 * @param cluSrv
	 * @return
	 */
	public boolean isJobBringin(ClusterHostServer cluSrv) {
		// Checks by jobName in both modes. A null status counts as not brought in, and this also
		// ends the wait loop in excute.
		struct_status_info info = cluSrv.getHaStatusInfo();
		if(null == info) {
			return false;
		}
		
		int jobState = info.getAppServiceState(jobName);
		return RoseSys.isBringInJob(jobState);
	}
	
	public void doSwitch(RoseObject param) {
		// param.tag_o must hold a ClusterHostServer. On return, tag_i carries the error code of
		// HA_CLIENT_CMD_JOB_SNAPTAKE and tag_b is true only for code 0.
		IOServer ioSrv = ((ClusterHostServer)param.tag_o).getIoServer();
		StructAnsiString nameArg = new StructAnsiString();
		if(isGlobal) {
			// In global mode the job name comes from a GUID lookup on this server's IOServer, not
			// from jobName.
			struct_app_service_object job = ioSrv.queryJobByGlobalGuid(globalGuid);
			nameArg.setString(job.getName());
		} else {
			nameArg.setString(jobName);
		}
		
		PrServerCmdResult result = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_JOB_SNAPTAKE, nameArg, true, ioSrv, false); 
		param.tag_i = result.getError();
		param.tag_b = 0 == result.getError();
	}

	/**
	 * 设置是否恢复到源路径 
	 */
	public void setSnapshotRecvSrcPath(boolean b) {
		// Decides which of the two restore branches excute takes.
		this.isRecvSrcPath = b;
	}

	public List<ClusterHostServer> getClusterHostServers() {
		return cluSrvs;
	}

	public void setClusterHostServers(List<ClusterHostServer> cluSrvs) {
		// Read only by the source-path branch of excute, which requires every listed server's job
		// to be not detached.
		this.cluSrvs = cluSrvs;
	}

	public ClusterHostServer getSelectedCluSrv() {
		return selCluSrv;
	}

	public void setSelectedCluSrv(ClusterHostServer selCluSrv) {
		// This server receives the take-out and restore commands and supplies the dataset and
		// device info.
		this.selCluSrv = selCluSrv;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public void setGlobalGuid(StructRsbGUID globalGuid) {
		this.globalGuid = globalGuid;
	}

	public List<String> getSelectedVolumes() {
		// selVolumes is only stored and returned here.
		return selVolumes;
	}

	public void setSelectedVolumes(List<String> selVolumes) {
		this.selVolumes = selVolumes;
	}
	
    public void setRuleList(MR_DataSetRuleList ruleList) {
		// The rule list is stored in the snapshot struct that excute sends.
		snapshot.setRuleList(ruleList);
	}
	
	public void setConnectionId(int cnnId) {
		 // Also stored in the snapshot struct. A value taken from queryConnectionId can be -1 when
		 // no connection was found.
		 snapshot.setConnID(cnnId);
	}
	
	public void setSnapshotMode(int mode) {
		snapshot.setMode(mode);
	}
	
	public void setSnapshotIsStart(boolean isStart) {
		snapshot.setStart(isStart);
	}
	
	public void setSnapshotDestPath (String destPath){
		snapshot.setDestPath(destPath);
	}
	
	public boolean isWithDefaultCluster() {
		// True once a default target server has been set through setDefaultCluster.
		return this.defaultCluster != null;
	}
	
	public boolean isWithDefaultSnapshotProperty() {
		// True once a default snapshot property has been set.
		return this.defaultSnapshotProperty != null;
	}
	
	public ClusterHostServer getDefaultCluster() {
		return defaultCluster;
	}

	public void setDefaultCluster(ClusterHostServer defaultCluster) {
		this.defaultCluster = defaultCluster;
	}

	public MR_SnapshotProperty getDefaultSnapshotProperty() {
		return defaultSnapshotProperty;
	}

	public void setDefaultSnapshotProperty(MR_SnapshotProperty defaultSnapshotProperty) {
		this.defaultSnapshotProperty = defaultSnapshotProperty;
	}
}
