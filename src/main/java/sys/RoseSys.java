/*
 * Static helpers that the client GUI calls to look up servers, clusters, HA groups, jobs and
 * connections and to send commands to servers. Lookups read the singleton managers
 * (IOServerManager, ClusterManager, GlobalManager) and each IOServer's cached model, so an answer
 * is only as fresh as that model, and refreshCache reloads it. Commands go through
 * PrRawServerAsync.exec_server_cmd or the server's own executeCommand and exec_server_cmd; their
 * PrServerCmdResult error code is 0 on success, and many helpers also log it through GuiCenter.
 * The name and port pickers scan both servers' lists and count up from a fixed start until a free
 * value is found. The guarded dialogs share one static flag, so each mayNotShowDialog that returns
 * false must be followed by dialogShowFinished.
 */
package sys;

import com.oblenia.config.ConfigFileOutput;
import com.oblenia.config.ConfigFileStreamFactory;

import custom.dahua.wizard.config.DlgWizardForDaHua;
import custom.goldwind.wizard.DlgWizardExForGoldWind;
import custom.jinshi.wizard.DlgWizardForJinShi;
import custom.nuctech.wizard.config.DlgWizardForNuctech;
import custom.youibot.wizard.config.DlgWizardForYouIBot;

import dialog.Dlg;
import dialog.DlgCreateHBT;
import dialog.DlgCreatePrivateNet;
import dialog.DlgModifyPassword;
import dialog.DlgModifyUser;
import dialog.DlgRemoteDirectory;
import dialog.DlgServerLogon;
import dialog.DlgServerProperties;
import dialog.DlgSetServerAlias;
import dialog.DlgUserManager;
import dialog.allwizard.DlgAllWizard;
import dialog.dahuaIcc.DlgConfirmProgressOnWebsite;

import extend.RFileChooser;

import gui.GuiCenter;
import gui.GuiConfig;
import gui.GuiMain;

import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

import language.GuiLanguage;
import language.GuiLanguageTools;

import license.LicenseFileFilter;

import manager.GlobalManager;

import model.ModelDBRepStatus;

import msg.MsgCenter;
import msg.MsgObject;

import network.SocketSerializable;

import oem.dialog.DlgGoSpellWizard;
import oem.dialog.DlgHikMiniWizard;

import panel.EnumHbtLinkshowType;
import panel.PanelAllSrvsNetTopology_new;

import rose.ResManager;
import rose.hbt.struct.StructHbtHostIp;
import rose.hbt.struct.StructHbtHostsIpList;
import rose.res.struct.StructNicInfo;
import rose.res.struct.StructNicList;
import rose.res.struct.StructNicListStatus;

import server.ClusterHostManager;
import server.ClusterHostServer;
import server.ClusterManager;
import server.HbtHostServer;
import server.IOServer;
import server.IOServerManager;
import server.IOServerModel;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;
import server.ResourceManager;

import struct.StructDelHAGroup;
import struct.StructGlobalPair;
import struct.StructGroupDisk;
import struct.StructGroupDiskList;
import struct.StructHAGroupInfo;
import struct.StructHbtList;
import struct.StructIpAddr;
import struct.StructJobResGlobal;
import struct.StructNetworkNic;
import struct.StructNewConnection;
import struct.StructNtService;
import struct.StructOneServer;
import struct.StructPathBase;
import struct.StructPathCreate;
import struct.StructPathObject;
import struct.StructResDataset;
import struct.StructResGlobal;
import struct.StructResIp;
import struct.StructRsbGUID;
import struct.StructScriptAccounts;
import struct.StructServerSocket;
import struct.StructSetLicense;
import struct.StructSysInfo;
import struct.StructSysNic;
import struct.param.DelGroupOp;
import struct.param.GlobalClusterConfig;
import struct.param.GlobalConfig;
import struct.param.GlobalUpdatedEvent;
import struct.param.StructJobParam;
import struct.snapshot.MR_SnapshotSchedule;
import struct.struct_app_service;
import struct.struct_app_service_object;
import struct.struct_append_application;
import struct.struct_append_application_list;
import struct.struct_append_application_mark;
import struct.struct_append_application_set;
import struct.struct_append_string;
import struct.struct_client_dataset;
import struct.struct_connection_id;
import struct.struct_connection_status;
import struct.struct_dataset_rule;
import struct.struct_dif_verify;
import struct.struct_host_node;
import struct.struct_host_node_list;
import struct.struct_nt_service_list;
import struct.struct_schedule_list;
import struct.struct_status_info;
import struct.struct_target_connection_status;
import struct.struct_user_manager_userinfo;
import struct.tcpcom.struct_tcpcom_link_group_list;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

import view.ViewServerUnit;
import view.data.ConnectionData;

import wizard.backuprestore.jobsInOneFile.BackupAllJobsObject;
import wizard.backuprestore.jobsInOneFile.ClusterConfig;
import wizard.backuprestore.jobsInOneFile.JobConfig;
import wizard.config.DlgWizard;
import wizard.config.ex.DlgWizardEx;
import wizard.config.ex.WizardManager;
import wizard.config.xml.DlgXmlImportWizard;

public class RoseSys {
    public static int getIndexOfNIC(int ioSrvId, String nicName){
        return 0;
    }

	/**
	 * Resolves a cluster server id in two steps. The cluster id is derived with
	 * ClusterManager.getClusterIdFromCluSrvId, that cluster's host manager is found, and the
	 * manager then looks up the server. -1 is taken as no id and gives null, and so does an
	 * unknown cluster or server.
	 */
	public static ClusterHostServer getCluHostServer(int cluSrvId) {
		ClusterHostManager hostMgr = null;
		if (-1 != cluSrvId) {
			hostMgr = ClusterManager.getInstance().findClusterHostManagerByCluId(
					ClusterManager.getClusterIdFromCluSrvId(cluSrvId));
			if (null != hostMgr) {
				return hostMgr.findServerByCluSrvId(cluSrvId);
			}
		}
		return null;
	}

	/**
	 * Same two-step lookup as getCluHostServer, except that the host manager is asked through
	 * findOtherServerByCluSrvId. -1 and an unknown cluster both give null before the manager is
	 * asked.
	 */
	public static ClusterHostServer getOtherCluHostServer(int cluSrvId) {
		ClusterHostManager hostMgr = null;
		if (-1 != cluSrvId) {
			hostMgr = ClusterManager.getInstance().findClusterHostManagerByCluId(
					ClusterManager.getClusterIdFromCluSrvId(cluSrvId));
			if (null != hostMgr) {
				return hostMgr.findOtherServerByCluSrvId(cluSrvId);
			}
		}
		return null;
	}

	/**
	 * Only the cluster id derived from cluSrvId is used, so any cluster server id of the same
	 * cluster gives the same manager. -1 gives null without asking ClusterManager.
	 */
	public static ClusterHostManager getClusterHostManagerByCluSrvId(
			int cluSrvId) {
		if (-1 != cluSrvId) {
			return ClusterManager
					.getInstance()
					.findClusterHostManagerByCluId(
							ClusterManager.getClusterIdFromCluSrvId(cluSrvId));
		}
		return null;
	}

	/**
	 * Takes the cluster id itself rather than a cluster server id, and -1 gets no special handling
	 * here; it goes to findClusterHostManagerByCluId like any other id.
	 */
	public static ClusterHostManager findCluserById(int clusterId) {
		return ClusterManager.getInstance().findClusterHostManagerByCluId(clusterId);
	}
	
	/**
	 * Deletes with a false flag in StructDelHAGroup; returns 0 when either argument is null, so
	 * callers cannot tell a skipped rollback from a successful one.
	 */
	public static int rollbackGroup(IOServer ioSrv, StructHAGroupInfo group) {
		if (null == ioSrv || null == group) {
			return 0;
		}
		// The false flag given to StructDelHAGroup reaches the server unchanged. deleteGrp then
		// writes the general delete log pair, unless the group guid is invalid, in which case it
		// switches to the clearcfg pair.
		return deleteGrp(ioSrv, new StructDelHAGroup(group.getGuid(), false));
	}

	/**
	 * Turns deleteGrp's error code into a boolean with 0 as true. A null server returns false
	 * here, while calling deleteGrp directly with a null server would return 0.
	 */
	public static boolean deleteGroup(IOServer ioSrv, StructDelHAGroup group) {
		if (null == ioSrv) {
			return false;
		}
		return 0 == deleteGrp(ioSrv, group);
	}

	/**
	 * Uses the general delete operation and always writes a log entry. Callers that need the
	 * isolated or clearcfg messages, or no log at all, call the four-argument form.
	 */
	public static int deleteGrp(IOServer ioSrv, StructDelHAGroup group) {
		return deleteGrp(ioSrv, group, DelGroupOp.generalDel, true);
	}

	/**
	 * Returns 0 on success or when ioSrv is null, and the server error code otherwise; a null
	 * ioSrv is treated the same as success.
	 */
	public static int deleteGrp(IOServer ioSrv, StructDelHAGroup group,
			DelGroupOp op, boolean isPrintLog) {
		if (null == ioSrv) {
			return 0;
		}
		// The delete command is sent before the message ids are chosen, so op affects only which
		// log text is written, never what the server does.
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(
				PrServerCmd.HA_CLIENT_CMD_DEL_GROUP, group, false, ioSrv,
				true);
		int sucMsgId;
		int failedMsgId;
		// An invalid group guid forces the clearcfg message pair, whatever op the caller passed.
		if (!group.guid.isValid()) {
			op = DelGroupOp.clearcfg;
		}
		// Each op has its own success and failure message pair. delIsolated and clearcfg are
		// matched by name, and every other op, generalDel included, falls to the default pair.
		switch (op) {
		case delIsolated:
			sucMsgId = 198;
			failedMsgId = 197;
			break;
		case clearcfg:
			sucMsgId = 115;
			failedMsgId = 114;
			break;
		default:
			sucMsgId = 196;
			failedMsgId = 195;
			break;
		}
		// On failure the server's error code is both logged and returned, so callers can tell the
		// failure apart from the success value 0.
		String serverName = ioSrv.getServerName();
		if (out.isFailed()) {
			if (isPrintLog)
				GuiCenter.addErrorLog(true, failedMsgId, out.getError(),
						serverName, null);
			return out.getError();
		}
		// The log flag affects only logging. Success returns 0 whether or not an information entry
		// is written.
		if (isPrintLog)
			GuiCenter.addInformationLog(true, sucMsgId, out.getError(),
					serverName, null);
		return 0;
	}

	/**
	 * Shortcut for a two-server group named "group". Both create commands are sent, because
	 * isSingle is false.
	 */
	public static RoseObject createGrp(IOServer smallServer, IOServer bigServer) {
		return createGrp(smallServer, bigServer, false, "group");
	}

	/**
	 * Unwraps createGrp's RoseObject. Any nonzero tag_i gives null, which drops both the error
	 * code and the failing server name held in tag_s, so callers that need them must call
	 * createGrp instead.
	 */
	public static StructHAGroupInfo createGroup(IOServer smallServer,
			IOServer bigServer, boolean isSingle, String clusterName) {
		RoseObject retObj = createGrp(smallServer, bigServer, isSingle,
				clusterName);
		if (0 != retObj.tag_i) {
			return null;
		}
		return (StructHAGroupInfo) retObj.tag_o;
	}

	/**
	 * Creates the group on smallServer first, then on bigServer using the node ids the first reply
	 * assigned; the second step depends on groupInfo coming back from the first.
	 */
	public static RoseObject createGrp(IOServer smallServer,
			IOServer bigServer, boolean isSingle, String clusterName) {
		// The group sent to smallServer describes bigServer as its remote side: host id, server
		// name and HA NIC list, all read from bigServer's cached model.
		StructHAGroupInfo groupInfo = new StructHAGroupInfo();
		StructOneServer remoteServerInfo = new StructOneServer();
		remoteServerInfo.setHostID(bigServer.get_host_id());
		remoteServerInfo.setServerName(bigServer.getServerName());
		remoteServerInfo.setNicList(bigServer.get_model().getHANicList());
		// Node id 0 is passed on the first call, and the server's reply supplies the real node ids
		// used in the second call.
		groupInfo.SetGroupInfoCreate(0, remoteServerInfo);
		// When RoseString.isNull accepts clusterName, the group is named "group" instead, which
		// matches the default of the two-argument createGrp.
		groupInfo.setGroupName(RoseString.isNull(clusterName) ? "group"
				: clusterName);

		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(
				PrServerCmd.HA_CLIENT_CMD_NEW_GROUP, groupInfo, true,
				smallServer, false);
		// tag_i always carries the latest error code. After a second-step failure it therefore
		// holds bigServer's code, not 0 from the first step.
		int ret = out.getError();
		RoseObject retObj = new RoseObject();
		retObj.tag_i = ret;
		if (0 != ret) {
			GuiCenter.addErrorLog(true, LocalLogCode.HA_LOCAL_LOG_SEND_CREATE_CLUSTER_COMMAND_FAILD, ret, smallServer.getServerName(),
					null);
			retObj.tag_s = smallServer.getServerName();
			return retObj; // Create Group Failed
		}
		GuiCenter.addInformationLog(true, LocalLogCode.HA_LOCAL_LOG_SEND_CREATE_CLUSTER_COMMAND_SUCC, 0, smallServer.getServerName(),
				null); // Create Group Successful
		// smallServer's reply replaces groupInfo, so the local and remote node ids read below come
		// from the server's answer, not from the values sent.
		groupInfo = (StructHAGroupInfo) out.getObject();
		// A single-host group stops after the first server, and bigServer is only used to describe
		// the remote side.
		if (isSingle) {
			retObj.tag_o = groupInfo;
			return retObj;
		}
		// remoteServerInfo is reused so that bigServer is told about smallServer, with
		// smallServer's node id taken from the first reply's local node id.
		remoteServerInfo.setHostID(smallServer.get_host_id());
		remoteServerInfo.setServerName(smallServer.getServerName());
		remoteServerInfo.setNicList(smallServer.get_model().getHANicList());
		remoteServerInfo.setNodeId(groupInfo.getLocalNodeId());
		groupInfo.SetGroupInfoCreate(groupInfo.getRemoteServerNodeId(),
				remoteServerInfo);
		out = PrRawServerAsync.exec_server_cmd(
				PrServerCmd.HA_CLIENT_CMD_NEW_GROUP, groupInfo, true,
				bigServer, false);
		ret = out.getError();
		retObj.tag_i = ret;
		// If the second step fails, the group already created on smallServer is left in place; the
		// caller gets the error code and bigServer's name in tag_s.
		if (0 != ret) {
			GuiCenter.addErrorLog(true, LocalLogCode.HA_LOCAL_LOG_SEND_CREATE_CLUSTER_COMMAND_FAILD, ret, bigServer.getServerName(),
					null);
			retObj.tag_o = null;
			retObj.tag_s = bigServer.getServerName();
			return retObj; // Create Group Failed
		}
		GuiCenter.addInformationLog(true, LocalLogCode.HA_LOCAL_LOG_SEND_CREATE_CLUSTER_COMMAND_SUCC, 0, bigServer.getServerName(),
				null); // Create Group Successful
		// On full success tag_o holds bigServer's reply, which is the second version of the group,
		// and tag_i is 0.
		retObj.tag_o = (StructHAGroupInfo) out.getObject();
		return retObj;
	}

	/**
	 * Boolean form of createHeartbeat: true only when every path was created. An empty path list
	 * sends nothing and also gives true.
	 */
	public static boolean createPrivateNet(IOServer server,
			Vector<StructPathObject> paths, StructHAGroupInfo groupInfo) {
		return 0 == createHeartbeat(server, paths, groupInfo);
	}

	/**
	 * Stops at the first path that fails and returns its error code; paths created before that one
	 * stay on the server.
	 */
	public static int createHeartbeat(IOServer server,
			Vector<StructPathObject> paths, StructHAGroupInfo groupInfo) {
		for (StructPathObject pathObj : paths) {
			// Each path is stamped with the group guid before it is sent, so the path objects
			// passed in are changed in place.
			pathObj.getBase().setGroupOwner(groupInfo.getGuid());
			// Each path is wrapped in a new StructPathCreate for the command. The group owner
			// stamped on the path just before travels inside that wrapper.
			StructPathCreate path = new StructPathCreate(pathObj);
			PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(
					PrServerCmd.HA_CLIENT_CMD_NEW_PATH, path, true,
					server, false);
			if (out.isFailed()) {
				GuiCenter.addErrorLog(true, LocalLogCode.HA_LOCAL_LOG_SEND_CREATE_PATH_COMMAND_FAILD, out.getError(),
						server.getServerName(), null);
				return out.getError();
			}
			// One information entry is written per created path, so N successful paths give N
			// entries before the method returns 0.
			GuiCenter.addInformationLog(true, LocalLogCode.HA_LOCAL_LOG_SEND_CREATE_PATH_COMMAND_SUCC, out.getError(),
					server.getServerName(), null);
		}
		return 0;
	}
	
	/**
	 * Resolves both io ids first. An unknown id becomes null, and the IOServer overload answers
	 * null with false.
	 */
	public static boolean isInSameGroup(int ioSrv1Id, int ioSrv2Id) {
		return isInSameGroup(getIoServerById(ioSrv1Id),
				getIoServerById(ioSrv2Id));
	}

	/**
	 * Two servers count as grouped only if each one lists a group whose remote host is the other;
	 * a one-sided group entry returns false. The same io id returns true at once.
	 */
	public static boolean isInSameGroup(IOServer ioSrv1, IOServer ioSrv2) {
		if (null == ioSrv1 || null == ioSrv2) {
			return false;
		}
		if (ioSrv1.get_server_io_id() == ioSrv2.get_server_io_id()) {
			return true;
		}
		// Servers of different types are never reported as grouped. This is checked before any
		// group list is read.
		if (ioSrv1.get_server_type() != ioSrv2.get_server_type()) {
			return false;
		}
		if (null != getGroupInfo(ioSrv1, ioSrv2.get_host_id())
				&& null != getGroupInfo(ioSrv2, ioSrv1.get_host_id())) {
			return true;
		}
		return false;
	}
	
	public static StructHAGroupInfo getGroupInfo(IOServer ioSrv,
			String rmtSrvHostId) {
		if (null == ioSrv) {
			return null;
		}
		// Reads only ioSrv's cached group list and sends no command, so a group the model has not
		// loaded yet is not found.
		Vector<StructHAGroupInfo> groupInfos = ioSrv.get_model()
				.get_ha_group_list();
		if (null == groupInfos || 0 == groupInfos.size()) {
			return null;
		}
		for (StructHAGroupInfo groupInfo : groupInfos) {
			// Returns the first match, so when several groups share a remote host id, only the
			// earliest one in the list is found.
			if (groupInfo.getRemoteHostID().equals(rmtSrvHostId)) {
				return groupInfo;
			}
		}
		return null;
	}

	/**
	 * Unlike getCluHostServer, -1 gets no special case here. It is passed to
	 * getClusterIdFromCluSrvId like any other id, and only a missing manager gives null.
	 */
	public static StructHAGroupInfo getGroupInfoByClusterServerId(
			int clusterSrvId) {
		ClusterHostManager hostMgr = ClusterManager
				.getInstance()
				.findClusterHostManagerByCluId(
						ClusterManager.getClusterIdFromCluSrvId(clusterSrvId));
		if (null == hostMgr) {
			return null;
		}
		return hostMgr.getGroupInfo();
	}

	/**
	 * Null when the cluster is unknown or the manager has no group info. Otherwise the group's
	 * guid object is returned as the model holds it.
	 */
	public static StructRsbGUID getGuidByClusterServerId(int clusterSrvId) {
		StructHAGroupInfo grpInfo = getGroupInfoByClusterServerId(clusterSrvId);
		if (null == grpInfo) {
			return null;
		}
		return grpInfo.getGuid();
	}
	
	/**
	 * Walks every known server in manager order and returns the first group, from the first online
	 * server, that names rmHostId as its remote host. rmHostId must not be null, because equals is
	 * called on it.
	 */
	public static StructHAGroupInfo getGrpInfoByRmHostId(String rmHostId) {
		Vector<IOServer> ioSrvs = IOServerManager.getInstance().getServerList();
		if (null == ioSrvs) {
			return null;
		}
		int index, grpIndex;
		IOServer ioSrv;
		Vector<StructHAGroupInfo> grpInfos;
		StructHAGroupInfo grpInfo;
		String localHostId;
		for (index = 0; index < ioSrvs.size(); ++index) {
			ioSrv = ioSrvs.elementAt(index);
			localHostId = ioSrv.get_host_id();
			// Skips offline servers and the remote host itself, so only groups seen from the other
			// side are returned.
			if (!ioSrv.is_online() || rmHostId.equals(localHostId)) {
				continue;
			}
			grpInfos = ioSrv.get_model().get_ha_group_list();
			// A server whose group list is not cached is skipped, not treated as an error, and the
			// search moves on to the next server.
			if (null == grpInfos) {
				continue;
			}
			for (grpIndex = 0; grpIndex < grpInfos.size(); ++grpIndex) {
				grpInfo = grpInfos.elementAt(grpIndex);
				if (grpInfo.getRemoteHostID().equals(rmHostId)) {
					return grpInfo;
				}
			}
		}
		return null;
	}

	public static StructHAGroupInfo getOtherSideGroup(StructResGlobal global) {
		// getRemoteServerList must not be null, since isEmpty is called on it. An empty list gives
		// null.
		List<IOServer> ioSrvList = global.getRemoteServerList();
		if (ioSrvList.isEmpty()) {
			return null;
		}

		// With one remote server, looks up the group whose remote host is that server itself,
		// which is how a single-host group is stored.
		if (ioSrvList.size() == 1) {
			IOServer oneSrv = ioSrvList.get(0);
			return getGroupInfo(oneSrv, oneSrv.get_host_id());
		}

		// With two or more remote servers only the first two are used. The first server's view is
		// tried first, then the second's if the first holds no group for the other.
		StructHAGroupInfo groupInfo = null;
		IOServer oneSrv = ioSrvList.get(0);
		IOServer otherSrv = ioSrvList.get(1);
		groupInfo = getGroupInfo(oneSrv, otherSrv.get_host_id());

		if (groupInfo == null) {
			groupInfo = getGroupInfo(otherSrv, oneSrv.get_host_id());
		}
		return groupInfo;
	}

	public static StructJobResGlobal getOtherSideGlobal(
			StructResGlobal localGlobal) {
		// Tries remote host index 0 first and falls back to index 1 only when the first gives no
		// match.
		StructJobResGlobal otherGlobal = getOtherSideGlobal(
				getIoServerByHostId(localGlobal.getRemoteHostIdByIndex(0)),
				localGlobal);
		if (otherGlobal == null) {
			otherGlobal = getOtherSideGlobal(
					getIoServerByHostId(localGlobal.getRemoteHostIdByIndex(1)),
					localGlobal);
		}

		// Null means neither remote host is known as a server, or neither server has a job with
		// the same global guid.
		return otherGlobal;
	}

	/**
	 * Scans otherSideSrv's cached job list for the job whose global guid equals global's. The
	 * first match is returned as a new StructJobResGlobal carrying that job's name.
	 */
	public static StructJobResGlobal getOtherSideGlobal(IOServer otherSideSrv,
			StructResGlobal global) {
		if (otherSideSrv == null) {
			return null;
		}
		Vector<struct_app_service_object> jobList = otherSideSrv.get_model()
				.get_ha_job_list();
		if (jobList != null) {
			for (struct_app_service_object job : jobList) {
				if (job.getGlobal().getGuid().isEqual(global.getGuid())) {
					StructJobResGlobal jobGlobal = new StructJobResGlobal();
					jobGlobal.setJobName(job.getName());
					// The global is cloned, so changes to the returned object do not reach the
					// server model's job.
					jobGlobal.setGlobal(job.getGlobal().clone());
					return jobGlobal;
				}
			}
		}
		return null;
	}

	/**
	 * A null guid gives null before ioSrv is touched, but ioSrv itself must not be null. The first
	 * job in list order with an equal global guid wins.
	 */
	public static struct_app_service_object getJobByGlobalGuid(
			StructRsbGUID rsbGuid, IOServer ioSrv) {
		if (rsbGuid == null) {
			return null;
		}

		Vector<struct_app_service_object> jobList = ioSrv.get_model()
				.get_ha_job_list();
		if (null == jobList) {
			return null;
		}

		for (struct_app_service_object job : jobList) {
			StructRsbGUID guid = job.getGlobal().getGuid();
			if (guid.isEqual(rsbGuid)) {
				return job;
			}
		}
		return null;
	}

	/**
	 * Asks the job global's remote servers in list order and stops at the first that reports a job
	 * with the same global guid. An empty list or no match gives null.
	 */
	public static struct_app_service_object getOtherSideJob(
			struct_app_service_object jobApp) {
		if (jobApp == null) {
			return null;
		}
		struct_app_service_object otherSideJob = null;
		List<IOServer> srvList = jobApp.getGlobal().getRemoteServerList();
		for (IOServer srv : srvList) {
			otherSideJob = srv.queryJobByGlobalGuid(jobApp.getGlobal().getGuid());
			if(otherSideJob!=null){
				break;
			}
		}

		return otherSideJob;
	}

	/**
	 * Compares ip with every address string of every NIC in the cached system info by exact string
	 * equality, so the same address written in another form does not match.
	 */
	public static boolean isIpBelongToServer(String ip, IOServer server) {
		if (null == server || null == ip) {
			return false;
		}
		StructNetworkNic netWorkIp[] = server.get_model().get_sys_info()
				.getNetworkIpList();
		if (null == netWorkIp || 0 == netWorkIp.length) {
			return false;
		}
		for (StructNetworkNic nic : netWorkIp) {
			// NICs that report zero addresses are skipped before their address list is read.
			if (0 == nic.getIpCount()) {
				continue;
			}
			StructIpAddr ipArry[] = nic.getIpList();
			for (StructIpAddr ipAddr : ipArry) {
				if (ipAddr.getIpString().equals(ip)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Built from client-side models only (ClusterManager and GlobalManager); no command is sent. A
	 * host id that RoseString.isNull accepts throws IllegalArgumentException instead of returning
	 * an empty list.
	 */
	public static List<IOServer> getRelatedServersFromView(String hostId) {
		if (RoseString.isNull(hostId)) {
			throw new IllegalArgumentException("host is null or empty");
		}
		ClusterManager cluMgr = ClusterManager.getInstance();
		List<ClusterHostManager> relatedClus = cluMgr
				.queryRelatedClusters(hostId);
		List<IOServer> relatedSrvs = new ArrayList<IOServer>();
		for (ClusterHostManager elem : relatedClus) {
			ClusterHostServer hostSrv;
			if (elem.isSingleHostGroup()) { // 单机组
				continue;
			}
			// The peer of hostId in each two-host group is added. A missing peer, or a peer
			// without an IOServer, is skipped, so the list can be shorter than the number of
			// related clusters.
			hostSrv = elem.getOtherServer(hostId);
			if (null == hostSrv) {
				continue;
			}
			IOServer ioServer = hostSrv.getIoServer();
			if (null == ioServer) {
				continue;
			}
			relatedSrvs.add(ioServer);
		}

		// Hosts linked through global jobs are added after the cluster peers, without duplicates.
		if (RoseConst.isSupportGlobalModule) {
			GlobalManager gMgr = GlobalManager.getInstance();
			List<String> relatedHostIds = gMgr.queryRelatedHostIds(hostId);
			IOServer ioSrv;
			for (String elem : relatedHostIds) {
				ioSrv = getIoServerByHostId(elem);
				// Duplicates are judged with List.contains, which relies on IOServer.equals, so
				// the cluster peers found above are not added twice.
				if (null == ioSrv || relatedSrvs.contains(ioSrv)) {
					continue;
				}
				relatedSrvs.add(ioSrv);
			}
		}
		return relatedSrvs;
	}

	public static List<IOServer> getRelatedServers(IOServer ioSrv) {
		// Throws instead of returning an empty list when the server is missing or offline, so
		// callers must check the server state first or catch the exception.
		if (null == ioSrv || !ioSrv.is_online()) {
			throw new IllegalArgumentException("ioSrv is null or offline");
		}
		List<IOServer> list = new ArrayList<IOServer>();
		// Older Korea OEM protocol versions take peers from the local group list; all others ask
		// the heartbeat service on the server.
		if (RoseConst.isOemKorea
				&& (ioSrv.isCommunicationV50() || ioSrv
						.isCommunicationV51())) {
			Vector<StructHAGroupInfo> grpList = ioSrv.get_model()
					.get_ha_group_list();
			if (null == grpList || grpList.isEmpty()) {
				return new ArrayList<IOServer>();
			}
			int index;
			StructHAGroupInfo grp;
			for (index = 0; index < grpList.size(); index++) {
				grp = grpList.get(index);
				// ioSrv is reassigned inside the loop; the parameter's value is not used after
				// this point.
				ioSrv = getIoServerByHostId(grp.getRemoteHostID());
				if (null != ioSrv) {
					list.add(ioSrv);
				}
			}
		} else {
			// This branch sends a query to the server through HbtHostServer. Each returned host
			// guid is reformatted with formatHbtHostGuid before the lookup by host id.
			HbtHostServer host = new HbtHostServer(ioSrv);
			RoseObject result = host.queryRelatedServerInfo();
			// When the query gives no object, tag_o is null and the list stays empty. Hosts the
			// client does not know as servers are skipped.
			StructHbtHostsIpList info = (StructHbtHostsIpList) result.tag_o;
			if (null != info) {
				for (StructHbtHostIp elem : info.getList()) {
					ioSrv = getIoServerByHostId(RoseString.formatHbtHostGuid(elem
							.getHostGuid()));
					if (null != ioSrv) {
						list.add(ioSrv);
					}
				}
			}
		}
		return list;
	}

	/**
	 * For each cluster host manager that lists hostId, collects the group info as seen from
	 * hostId. Managers without it are skipped, so the result is never null but can be shorter than
	 * the manager list.
	 */
	public static Vector<StructHAGroupInfo> getGroupInfoList(String hostId) {
		Vector<ClusterHostManager> hostMgrVec = ClusterManager.getInstance()
				.getClusterHostManagerList(hostId);
		Vector<StructHAGroupInfo> groupInfoList = new Vector<StructHAGroupInfo>();
		StructHAGroupInfo groupInfo;
		for (ClusterHostManager hostMgr : hostMgrVec) {
			groupInfo = hostMgr.getGroupInfo(hostId);
			if (null == groupInfo) {
				continue;
			}
			groupInfoList.add(groupInfo);
		}
		return groupInfoList;
	}

	/**
	 * Null for -1, an unknown cluster or cluster server, or a cluster server that has no IOServer
	 * attached.
	 */
	public static IOServer getIOServerByClusterServerId(int clusterServerId) {
		ClusterHostServer hostServer = getCluHostServer(clusterServerId);
		if (null != hostServer) {
			return hostServer.getIoServer();
		}
		return null;
	}

	/**
	 * Takes the cluster id and the host id directly; nothing is derived from a cluster server id
	 * here.
	 */
	public static ClusterHostServer getCluHostServer(int clusterId,
			String hostID) {
		ClusterManager cluManager = ClusterManager.getInstance();
		ClusterHostManager cluHostManager;
		cluHostManager = cluManager.findClusterHostManagerByCluId(clusterId);
		if (null != cluHostManager) {
			return cluHostManager.findServerByHostId(hostID);
		}
		return null;
	}

	/**
	 * Same as the host id lookup, but the server inside the cluster is found by node id.
	 */
	public static ClusterHostServer getCluHostServerByNodeId(int clusterId,
			int nodeId) {
		ClusterManager cluManager = ClusterManager.getInstance();
		ClusterHostManager cluHostManager = cluManager
				.findClusterHostManagerByCluId(clusterId);
		if (null != cluHostManager) {
			return cluHostManager.findServerByNodeId(nodeId);
		}
		return null;
	}

	/**
	 * Uses the manager's getHostServer, while getCluHostServer uses findServerByCluSrvId. -1 is
	 * not special-cased here.
	 */
	public static ClusterHostServer getHostServerByCluSrvId(int cluSrvId) {
		ClusterManager clusterMgr = ClusterManager.getInstance();
		ClusterHostManager cluHostManager = clusterMgr
				.findClusterHostManagerByCluId(ClusterManager
						.getClusterIdFromCluSrvId(cluSrvId));
		if (null != cluHostManager) {
			return cluHostManager.getHostServer(cluSrvId);
		}
		return null;
	}

	/**
	 * Returns null, not a failed result, when ioSrv is null, so callers must test for null before
	 * calling isFailed or getError.
	 */
	public static PrServerCmdResult executeIOServerCommand(int cmdId,
			SocketSerializable cmdData, IOServer ioSrv) {
		if (null != ioSrv) {
			return ioSrv.executeCommand(cmdId, cmdData);
		}
		return null;
	}

	/**
	 * Same null rule as executeIOServerCommand. The fixed true flag is passed through to
	 * execClusterHostCmd.
	 */
	public static PrServerCmdResult executeCluHostServerCommand(int cmdID,
			SocketSerializable cmdData, ClusterHostServer cluHostServer) {
		if (null == cluHostServer) {
			return null;
		}
		return cluHostServer.execClusterHostCmd(cmdID, cmdData, true);
	}

	/**
	 * Returns "" for an unknown io id, while getServerNameByCluSrvId returns null for an unknown
	 * cluster server, so callers test the two results differently.
	 */
	public static String getServerNameByIoSrvId(int ioSrvID) {
		IOServer ioSrv = IOServerManager.getInstance().findServerByIoId(ioSrvID);
		if (null != ioSrv) {
			return ioSrv.getServerName();
		}
		return "";
	}

	public static String getServerNameByCluSrvId(int cluSrvId) {
		ClusterHostServer server = getCluHostServer(cluSrvId);
		if (null == server) {
			return null;
		}
		return server.getServerName();
	}

	public static IOServer getIoServerById(int ioSrvId) {
		return IOServerManager.getInstance().findServerByIoId(ioSrvId);
	}

	public static IOServer getIoServerByHostId(String hostId) {
		return IOServerManager.getInstance()._find_server_by_hostid(hostId);
	}

	public static boolean isLicenseValid(int ioSrvId) {
		IOServer server = getIoServerById(ioSrvId);
		if (null == server) {
			return false;
		}
		return server.isValidLicense();
	}

	/**
	 * Same lookup as getIoServerByHostId; both call _find_server_by_hostid on the manager.
	 */
	public static IOServer getServerByHostId(String hostId) {
		return IOServerManager.getInstance()._find_server_by_hostid(hostId);
	}

	/**
	 * The manager's remove_server reports 0 on success, and any other value becomes false.
	 */
	public static boolean removeIOServerFromList(IOServer ioServer) {
		IOServerManager mgr = IOServerManager.getInstance();
		return mgr.remove_server(ioServer) == 0;
	}

	public static Vector<IOServer> getOnlineAndLogonIoSrvList() {
		return IOServerManager.getInstance().getOnlineAndLogonIoSrvList();
	}

	/**
	 * Resolves both ids first. An unknown id makes the overload return "Job#0" without checking
	 * any job list.
	 */
	public static String getUsbaleJobName(int ioSrvId1, int ioSrvId2,
			boolean bLocalCnn) {
		return getUsbaleJobName(getIoServerById(ioSrvId1),
				getIoServerById(ioSrvId2), bLocalCnn);
	}

	/**
	 * Counts up from "Job#0" to the first name free on both servers; both branches use the same
	 * prefix whether or not bLocalCnn is set. Example: if Job#0 and Job#1 are taken on either
	 * side, the result is "Job#2".
	 */
	public static String getUsbaleJobName(IOServer ioSrv1, IOServer ioSrv2,
			boolean bLocalCnn) {
		String jobName;
		int index = 0;
		String prefix = "";
		if (null == ioSrv1 || null == ioSrv2) {
			if (bLocalCnn) {
				return "Job#0";
			} else {
				return "Job#0";
			}

		}

		if (bLocalCnn) {
			prefix = "Job#";
		} else {
			prefix = "Job#";
		}
		// The loop ends only when a free name is found. Each round scans both servers' job lists
		// through isJobNameExsit, so the cost grows with the number of taken names.
		while (true) {
			jobName = prefix + index;
			if (!isJobNameExsit(jobName, ioSrv1)
					&& !isJobNameExsit(jobName, ioSrv2)) {
				break;
			}
			index++;
		}
		return jobName;
	}

	public static boolean isExistJob(String hostId) {
		return isExsitJob(getServerByHostId(hostId));
	}

	/**
	 * True when the server's cached job list has at least one entry. A null server or a missing
	 * list gives false, as does an unknown host id in the host id variant.
	 */
	public static boolean isExsitJob(IOServer ioSrv) {
		if (null == ioSrv) {
			return false;
		}
		Vector<?> jobVec = ioSrv.get_model().get_ha_job_list();

		if (null == jobVec) {
			return false;
		}
		if (jobVec.size() > 0){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Checks one server only. Each job's isThis decides whether the name matches.
	 */
	public static boolean isJobNameExist(String jobName, String hostId) {
		return isJobNameExsit(jobName, getServerByHostId(hostId));
	}

	public static boolean isJobNameExsit(String jobName, IOServer ioSrv) {
		if (null == ioSrv) {
			return false;
		}
		Vector<struct_app_service_object> jobVec = ioSrv.get_model().get_ha_job_list();
		if (null == jobVec) {
			return false;
		}
		for (int index = 0; index < jobVec.size(); index++) {
			if (jobVec.get(index).isThis(jobName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A clash counts only for jobs whose base guid string equals grpGuid, so the same order in
	 * another group is allowed. grpGuid is compared with equals, so it must use the format
	 * getGuidString produces.
	 */
	public static boolean isJobOrderExsit(int jobOrder, IOServer ioSrv,
			String grpGuid) {
		if (null == ioSrv) {
			return false;
		}
		Vector<struct_app_service_object> jobVec = ioSrv.get_model().get_ha_job_list();
		if (null == jobVec) {
			return false;
		}

		for (int index = 0; index < jobVec.size(); index++) {
			String guid = jobVec.get(index).getBase().getGuid().getGuidString();
			if (guid.equals(grpGuid)) {
				int tagOrder = jobVec.get(index).getBase().getbJobOrder();
				if (tagOrder == jobOrder) {
					return true;
				}

			}
		}
		return false;
	}

	/**
	 * Checks the order across every job of the server, regardless of group.
	 */
	public static boolean isJobOrderExsit(int jobOrder, IOServer ioSrv) {
		if (null == ioSrv) {
			return false;
		}

		Vector<struct_app_service_object> jobVec = ioSrv.get_model().get_ha_job_list();
		if (null == jobVec) {
			return false;
		}

		int tagOrder;
		for (int index = 0; index < jobVec.size(); index++) {
			tagOrder = jobVec.get(index).getBase().getbJobOrder();
			if (tagOrder == jobOrder) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Names are compared with RoseString.isEqual against every disk group in the server's cached
	 * arbitral disk list. A null server gives false.
	 */
	public static boolean isArbDiskGroupNameRepeat(String diskGroupName,
			IOServer ioSrv) {
		if (null == ioSrv) {
			return false;
		}
		StructGroupDiskList diskGroupList = ioSrv.get_model()
				.getArbitralDiskList();
		for (StructGroupDisk grpDisk : diskGroupList.getGroupDisk()) {
			if (RoseString.isEqual(diskGroupName, grpDisk.getGroupName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Each path's isThis decides the match. A null server or a null or empty path list gives
	 * false.
	 */
	public static boolean isPathNameExist(String pathName, IOServer ioServer) {
		if (null == ioServer) {
			return false;
		}
		Vector<StructPathObject> paths = ioServer.get_model().get_ha_path_list();
		if (null == paths || paths.isEmpty()) {
			return false;
		}
		for (StructPathObject path : paths) {
			if (path.isThis(pathName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Neither server may be null here. Their io ids are resolved again by the id-based overload,
	 * which then finds both in the manager.
	 */
	public static StructPathBase getUsableHbtBase(IOServer smallSrv,
			IOServer bigSrv) {
		return getUsableHbtBase(smallSrv.get_server_io_id(),
				bigSrv.get_server_io_id());
	}

	/**
	 * No list of pending paths is checked, so only paths already in both servers' models count.
	 */
	public static StructPathBase getUsableHbtBase(int ioSrvId1, int ioSrvId2) {
		return getUsableHbtBase(ioSrvId1, ioSrvId2, null);
	}

	/**
	 * Picks the first name "path#N" free on both servers and in hbtList, and the highest priority
	 * at or below 99 that none of them uses. A missing server returns the defaults "path#0" and
	 * 99.
	 */
	public static StructPathBase getUsableHbtBase(int ioSrvId1, int ioSrvId2,
			Vector<StructPathObject> hbtList) {
		IOServer ioSrv1, ioSrv2;
		// The defaults are filled in before the server lookup, so the early return for a missing
		// server still hands back a complete base with name, miss count, interval and priority.
		String hbtName = "path#0";
		byte priority = 99;
		StructPathBase hbtBase = new StructPathBase();
		hbtBase.setName(hbtName);
		hbtBase.setMaxMiss(RoseConst.PRIVATE_NET_LOCAL_MAX_MISS_DEF);
		hbtBase.setInterval(RoseConst.PRIVATE_NET_LOCAL_CHECK_INTERVAL_DEF);
		hbtBase.setPriority(priority);
		if ((ioSrv1 = getIoServerById(ioSrvId1)) == null
				|| (ioSrv2 = getIoServerById(ioSrvId2)) == null) {
			return hbtBase;
		}
		Vector<StructPathObject> hbtList1 = ioSrv1.get_model()
				.get_ha_path_list();
		Vector<StructPathObject> hbtList2 = ioSrv2.get_model()
				.get_ha_path_list();
		// A server without a cached path list counts as having no paths, so its side never blocks
		// a name or a priority.
		if (hbtList1 == null)
			hbtList1 = new Vector<StructPathObject>();
		if (hbtList2 == null)
			hbtList2 = new Vector<StructPathObject>();
		boolean bExisted;

		// first path name not used on either server nor in the given list
		for (int index = 0; ; index++) {
			hbtName = "path#" + index;
			bExisted = false;
			for (int i = 0; i < hbtList1.size(); i++) {
				if (hbtList1.get(i).isThis(hbtName)) {
					bExisted = true;
					break;
				}
			}

			// Each list is scanned only while no earlier list has the name. bExisted is true
			// whenever any list holds it, which sends the loop to the next index. Example: path#0
			// on server 1 and path#1 in hbtList give path#2.
			if (!bExisted) {
				bExisted = false;
				for (int i = 0; i < hbtList2.size(); i++) {
					if (hbtList2.get(i).isThis(hbtName)) {
						bExisted = true;
						break;
					}
				}

				if (!bExisted) {
					bExisted = false;
					if (null != hbtList) {
						for (int i = 0; i < hbtList.size(); i++) {
							if (hbtList.get(i).isThis(hbtName)) {
								bExisted = true;
								break;
							}
						}
					}

					if (!bExisted) {
						break;
					}
				}
			}
		}

		// highest priority not used yet, counting down from 99
		while (true) {
			bExisted = false;
			for (int i = 0; i < hbtList1.size(); i++) {
				if (hbtList1.get(i).getBase().getPriority() == priority) {
					bExisted = true;
					break;
				}
			}

			if (!bExisted) {
				bExisted = false;
				for (int i = 0; i < hbtList2.size(); i++) {
					if (hbtList2.get(i).getBase().getPriority() == priority) {
						bExisted = true;
						break;
					}
				}

				if (!bExisted) {
					bExisted = false;
					if (null != hbtList) {
						for (int i = 0; i < hbtList.size(); i++) {
							if (hbtList.get(i).getBase().getPriority() == priority) {
								bExisted = true;
								break;
							}
						}
					}

					if (!bExisted) {
						break;
					}
				}
			}

			// priority is a byte, so if all values 99..-128 are taken it wraps to 127 and keeps
			// counting down; the range check below then leaves the default 99 in place.
			priority--;
		}

		// The chosen name is applied even when the priority fell outside 0..99 and the default 99
		// was kept.
		hbtBase.setName(hbtName);
		// Only values 0..99 are applied; anything else keeps the 99 set above.
		if (priority <= 99 && priority >= 0) {
			hbtBase.setPriority(priority);
		}

		return hbtBase;
	}

	/**
	 * Scans a single server's paths starting from 3000. A null server or an empty path list gives
	 * 3000.
	 */
	public static int getUsablePort(IOServer ioServer) {
		if (null == ioServer) {
			return 3000;
		}

		return getPortByPaths(ioServer.get_model().get_ha_path_list(), 3000);
	}

	/**
	 * No list of pending paths, so only paths already on the two servers count.
	 */
	public static int getUsablePort(int ioSrvId1, int ioSrvId2) {
		return getUsablePort(ioSrvId1, ioSrvId2, null);
	}

	/**
	 * Each list moves the port forward from where the previous one left it, so the result is free
	 * in all three lists. Example: if server 1 uses 3000 and server 2 uses 3001, the result is
	 * 3002.
	 */
	public static int getUsablePort(int ioSrvId1, int ioSrvId2,
			Vector<StructPathObject> paths) {
		int port = 3000;
		IOServer ioSrv1, ioSrv2;
		ioSrv1 = getIoServerById(ioSrvId1);
		ioSrv2 = getIoServerById(ioSrvId2);
		// If either server is unknown, 3000 is returned without checking any list.
		if (null == ioSrv1 || null == ioSrv2) {
			return port;
		}

		Vector<StructPathObject> paths_1 = ioSrv1.get_model().get_ha_path_list();
		Vector<StructPathObject> paths_2 = ioSrv2.get_model().get_ha_path_list();

		// Each list is skipped when null or empty, because getPortByPaths returns 3000 for an
		// empty list and would lose the port already raised by an earlier list.
		if ((null != paths_1) && paths_1.size() > 0) {
			port = getPortByPaths(paths_1, port);
		}

		if ((null != paths_2) && paths_2.size() > 0) {
			port = getPortByPaths(paths_2, port);
		}

		if ((null != paths) && paths.size() > 0) {
			port = getPortByPaths(paths, port);
		}

		return port;
	}

	/**
	 * Raises port by one and rescans all socket paths after each clash, until no path's first or
	 * second socket uses it. An empty or null list returns 3000, not the port passed in.
	 */
	private static int getPortByPaths(Vector<StructPathObject> paths, int port) {
		if (null == paths || paths.isEmpty()) {
			return 3000;
		}
		boolean isExist;
		Vector<StructServerSocket> srvSockets;

		do {
			isExist = false;
			for (StructPathObject path : paths) {
				// Non-socket paths have no server sockets to compare and are ignored.
				if (!path.IsSocketType()) {
					continue;
				}
				srvSockets = path.getSocketPath().getServerSockets();
				// Assumes every socket path has at least two server sockets, index 0 and 1.
				if (srvSockets.get(0).getPort() == port || srvSockets.get(1).getPort() == port) {
					// After a clash the scan restarts from the first path, so every path is
					// checked again against the new port. Example: paths using 3001 and 3000 in
					// that order: 3000 clashes with the second, rescan, 3001 clashes with the
					// first, rescan, and 3002 is returned.
					port++;
					isExist = true;
					break;
				}
			}
		} while (isExist);

		return port;
	}

	/**
	 * Unknown servers give "DiskGroup#0". A missing disk list counts as empty. Names are compared
	 * with equals here, while checkArbitralDiskGroupNameExist uses isThis.
	 */
	public static String getUsableArbitralDiskGroupName(int ioSrvId1, int ioSrvId2) {
		int i, index;
		IOServer ioSrv1, ioSrv2;
		StructGroupDiskList diskGroupList1, diskGroupList2;
		String diskGrpName = "DiskGroup#0";
		// The groups are copied into local vectors, so a null list from either server becomes an
		// empty vector and the scans below need no null checks.
		Vector<StructGroupDisk> vecDiskGrp1 = new Vector<StructGroupDisk>(), vecDiskGrp2 = new Vector<StructGroupDisk>();
		boolean bExisted;
		if ((ioSrv1 = getIoServerById(ioSrvId1)) == null || (ioSrv2 = getIoServerById(ioSrvId2)) == null)
			return diskGrpName;

		diskGroupList1 = ioSrv1.get_model().getArbitralDiskList();
		diskGroupList2 = ioSrv2.get_model().getArbitralDiskList();
		if (diskGroupList1 != null)
			vecDiskGrp1.addAll(diskGroupList1.getGroupDisk());
		if (diskGroupList2 != null)
			vecDiskGrp2.addAll(diskGroupList2.getGroupDisk());
		// Returns the first "DiskGroup#N" unused on both servers; it loops until it finds one and
		// never ends the loop any other way.
		for (index = 0; ; index++) {
			diskGrpName = "DiskGroup#" + index;
			bExisted = false;
			for (i = 0; i < vecDiskGrp1.size(); i++) {
				if (vecDiskGrp1.get(i).getGroupName().equals(diskGrpName)) {
					bExisted = true;
					break;
				}
			}
			// A match on server 1 skips the server 2 scan and moves on to the next index. Example:
			// DiskGroup#0 on server 2 and DiskGroup#1 on server 1 give DiskGroup#2.
			if (bExisted) {
				continue;
			}

			bExisted = false;
			for (i = 0; i < vecDiskGrp2.size(); i++) {
				if (vecDiskGrp2.get(i).getGroupName().equals(diskGrpName)) {
					bExisted = true;
					break;
				}
			}
			if (bExisted) {
				continue;
			}
			return diskGrpName;
		}
	}

	/**
	 * True when either server has a disk group that isThis matches to grpName. Unknown servers
	 * give false, so a missing server never blocks a name.
	 */
	public static boolean checkArbitralDiskGroupNameExist(int ioSrvId1,
			int ioSrvId2, String grpName) {
		IOServer ioSrv1, ioSrv2;
		StructGroupDiskList diskGroupList1, diskGroupList2;
		Vector<StructGroupDisk> vecDiskGrp1 = new Vector<StructGroupDisk>(), vecDiskGrp2 = new Vector<StructGroupDisk>();
		int i;
		if ((ioSrv1 = getIoServerById(ioSrvId1)) == null
				|| (ioSrv2 = getIoServerById(ioSrvId2)) == null) {
			return false;
		}
		diskGroupList1 = ioSrv1.get_model().getArbitralDiskList();
		diskGroupList2 = ioSrv2.get_model().getArbitralDiskList();
		if (diskGroupList1 != null)
			vecDiskGrp1.addAll(diskGroupList1.getGroupDisk());
		if (diskGroupList2 != null)
			vecDiskGrp2.addAll(diskGroupList2.getGroupDisk());
		for (i = 0; i < vecDiskGrp1.size(); i++) {
			if (vecDiskGrp1.get(i).isThis(grpName)) {
				return true;
			}
		}
		for (i = 0; i < vecDiskGrp2.size(); i++) {
			if (vecDiskGrp2.get(i).isThis(grpName)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Monitor for dlgIsShow. Both fields are static, so one guard is shared by every window in the
	 * process.
	 */
	private static Object dlgLock = new Object();
	/**
	 * True while a guarded dialog is open. mayNotShowDialog sets it and dialogShowFinished clears
	 * it.
	 */
	private static boolean dlgIsShow = false;

	/**
	 * Returns true when another guarded dialog is already open; on false, the caller now holds the
	 * flag and must call dialogShowFinished, or every later guarded dialog is blocked.
	 */
	public static boolean mayNotShowDialog() {
		// Taking the lock makes the check and the set of the flag one step.
		synchronized (dlgLock) { // 先尝试占用一把锁
			if (dlgIsShow) {
				return true;
			}
			dlgIsShow = true;
			return false;
		}
	}

	/**
	 * Clears the flag unconditionally, even when no dialog took it, so a call without a matching
	 * mayNotShowDialog lets a second guarded dialog open.
	 */
	public static void dialogShowFinished() {
		synchronized (dlgLock) {
			dlgIsShow = false; // 释放该锁
		}
	}

	/**
	 * Only builds the dialog and does not show it, so the caller must make it visible. The 1, null
	 * and false arguments go to the constructor unchanged.
	 */
	@SuppressWarnings("deprecation")
	public static DlgRemoteDirectory showRemoteDir(Window parent, int ioSrvId) {
		DlgRemoteDirectory dlgRmDir = new DlgRemoteDirectory(parent, ioSrvId,
				1, null, false);
		return dlgRmDir;
	}

	/**
	 * Returns 0 unless both host servers are in one group and either both are online, or both are
	 * HA-alive and logged on. Otherwise it delegates to getOKPathCount, so the result is 0 or 1.
	 */
	public static int getOKPrivateNetCount(ClusterHostServer server1,
			ClusterHostServer server2) {
		int count = 0;
		IOServer ioSrv1, ioSrv2;
		if (!ClusterHostManager.isTwoHostInSameGroup(server1, server2)) {
			return count;
		}
		ioSrv1 = server1.getIoServer();
		ioSrv2 = server2.getIoServer();
		if (!(ioSrv1.is_online() && ioSrv2.is_online())) {
			if (!(ioSrv1.get_model().is_ha_alive()
					&& ioSrv1.get_logon_model().is_logon()
					&& ioSrv2.get_model().is_ha_alive() && ioSrv2
						.get_logon_model().is_logon())) {
				return count;
			}
		}

		// Only server1's view of the group path state is used; server2 is checked only for being
		// online or alive above.
		return getOKPathCount(server1.getIoServer(), server1.getGuid());
	}

	public static String getDefaultDatasetName(short clusterId, int serverID) {
		return "";
	}

	/**
	 * Returns the larger of the two path counts, not their sum. With a guid only that cluster's
	 * paths are counted, without one every path of the server. Example: 2 paths on the small
	 * server and 3 on the big one give 3.
	 */
	public static int getPathCount(int smallSrvId, int bigSrvId,
			StructRsbGUID guid) {
		int pathCount = 0;
		IOServer smallSrv = getIoServerById(smallSrvId);
		IOServer bigSrv = getIoServerById(bigSrvId);
		Vector<StructPathObject> smallSrvPaths = null;
		Vector<StructPathObject> bigSrvPaths = null;

		if (null != smallSrv) {
			if (null != guid) {
				smallSrvPaths = smallSrv.get_model().get_cluster_ha_path(guid);
			} else {
				smallSrvPaths = smallSrv.get_model().get_ha_path_list();
			}
		}
		if (null != bigSrv) {
			if (null != guid) {
				bigSrvPaths = bigSrv.get_model().get_cluster_ha_path(guid);
			} else {
				bigSrvPaths = bigSrv.get_model().get_ha_path_list();
			}
		}
		if (null != smallSrvPaths) {
			pathCount = smallSrvPaths.size();
		}
		if (null != bigSrvPaths) {
			pathCount = ((bigSrvPaths.size() > pathCount) ? bigSrvPaths.size()
					: pathCount);
		}

		return pathCount;
	}

	/**
	 * Maps the group path state to 1 for states 1 and 3, and to 0 for any other state or a null
	 * server.
	 */
	public static int getOKPathCount(IOServer ioSrv, StructRsbGUID guid) {
		if (null == ioSrv) {
			return 0;
		}
		int state = ioSrv.getGroupPathState(guid);
		if (1 != state
				&& 3 != state) {
			return 0;
		}
		return 1;
	}

	/**
	 * Lists the names of the group's paths whose entry in the cached HA status has state 1. A path
	 * is matched to its status entry by exact name. A null server or guid, or a missing status,
	 * gives an empty list.
	 */
	public static Vector<String> getOkPathVec(IOServer server,
			StructRsbGUID guid) {
		Vector<String> okPathList = new Vector<String>();

		if (server == null || guid == null)
			return okPathList;
		Vector<StructPathObject> allPaths = server.get_model()
				.get_cluster_ha_path(guid);

		struct_status_info status = server.get_model().get_ha_status_info();
		if (null == status) {
			return okPathList;
		}
		
		for (int pathIndex = 0; pathIndex < allPaths.size(); ++pathIndex) {
			String pathName = allPaths.get(pathIndex).GetName();
			for (int netIndex = 0; netIndex < status.getPrivateNetCount(); ++netIndex) {
				String privateNetName = status.getPrivateNetName(netIndex);
				int privateNetState = status.getPrivateNetState(netIndex);
				if (pathName.equals(privateNetName)
						&& 1 == privateNetState) {
					okPathList.add(pathName);
					// Stops at the first matching status entry, so each path name is added at most
					// once.
					break;
				}
			}
		}
		return okPathList;
	}

	/**
	 * True when any socket path on the server already uses the same ip and port pair on either of
	 * its two ends.
	 */
	public static boolean checkIpPortWhereRepeat(String ip, int port,
			IOServer ioSrv) {
		if (null == ioSrv) {
			return false;
		}
		Vector<StructPathObject> pathList = ioSrv.get_model().get_ha_path_list();
		if (null == pathList || pathList.size() == 0) {
			return false;
		}

		String errStr;
		for (StructPathObject path : pathList) {
			if (path.IsSocketType()) {
				// checkRepeat's message text is only used as a flag here; any non-null string
				// means a clash.
				errStr = checkRepeat(ioSrv.getServerName(), ip, port, path);
				if (null != errStr) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Builds the text "name [IP:ip,Port:port] " when the new pair matches either server socket of
	 * the path, and null otherwise. The path must hold at least two server sockets.
	 */
	private static String checkRepeat(String serverName, String newIp,
			int newPort, StructPathObject existPath) {
		String existOneIp = existPath
				.getSocketPath().getServerSockets().get(0).getStringIp();
		int existOnePort = existPath
				.getSocketPath().getServerSockets().get(0).getPort();
		String existOtherIp = existPath
				.getSocketPath().getServerSockets().get(1).getStringIp();
		int existOtherPort = existPath
				.getSocketPath().getServerSockets().get(1).getPort();

		if ((existOneIp.equals(newIp) && (existOnePort == newPort))
				|| (existOtherIp.equals(newIp) && (existOtherPort == newPort))) {
			return serverName + " [IP:" + newIp + ",Port:" + newPort + "] ";
		}

		return null;
	}

	/**
	 * Removes the server from the current cluster view in order: a message drops its cluster unit,
	 * a second releases the IOServer, then a log entry is written and the server's GuiConfig entry
	 * is deleted and committed. When the server is not in the current cluster, it returns null and
	 * does none of this.
	 */
	public static ClusterHostServer rmOldSrv(IOServer ioSrv, Object parent) {
		int clusterId = ClusterManager.getInstance().getClusterId();
		ClusterHostServer cluHostSrv = getCluHostServer(clusterId,
				ioSrv.get_host_id());
		if (null == cluHostSrv) {
			return null;
		}
		MsgObject obj = new MsgObject(SysMsg.MSG_REMOVE_SERVER_FROM_CLUSTER_UNIT,
				parent);
		obj.tag_i = cluHostSrv.getClusterSrvId();
		MsgCenter.send_message(obj);

		obj = new MsgObject(SysMsg.MSG_RELEASE_SERVER, parent);
		obj.tag_o = ioSrv;
		MsgCenter.send_message(obj);

		GuiCenter.addInformationLog(true, LocalLogCode.LOCAL_LOG_REMOVE_SERVER_SUCC, 0, ioSrv.getServerName(), null);
		GuiConfig.deleteServer(ioSrv.get_host_id());
		GuiConfig.commit();

		return cluHostSrv;
	}

	/**
	 * Sets opaque to false so the parent's background shows through. A null component is ignored.
	 */
	public static void setComponentOpaque(JComponent component) {
		if (null != component) {
			component.setOpaque(false);
		}
	}

    /**
     * Same as configureWizard(null). The null param is replaced with a new StructJobParam only in
     * the two OEM branches that use one.
     */
    @SuppressWarnings("deprecation")
    public static void configureWizard() {
        RoseSys.configureWizard(null);
    }

    /**
     * Not guarded by the shared dialog flag, unlike configureWizard, so it can open while a
     * guarded wizard is showing.
     */
    public static void configureXmlWizard() {
        DlgXmlImportWizard dlgEx = new DlgXmlImportWizard(GuiMain.instance());
        RoseTools.toCenter(dlgEx);
        dlgEx.setVisible(true);
    }
    
    /**
     * The wizard is disposed as soon as setVisible returns.
     */
    public static void showAllWizard(){
        DlgAllWizard wizard = new DlgAllWizard(GuiMain.instance());
        wizard.setVisible(true);
        wizard.dispose();
    }

	/**
	 * Picks one wizard by OEM flags in a fixed order. Inside the resource-manager branch the first
	 * matching flag wins and the plain DlgWizardEx is the fallback. Without the resource-manager
	 * module the classic DlgWizard is shown with id -1.
	 */
	@SuppressWarnings("deprecation")
    public static void configureWizard(StructJobParam param){
	    // The flag is released only at the end; an exception before then leaves it set.
	    if (mayNotShowDialog()) { // 只是简单的防御一下
            return;
        }
        if(RoseConst.isOemHIK_MINI){
            // These two OEM wizards are given a non-null param, so a null one is replaced with a
            // new StructJobParam.
            param = (null == param ? new StructJobParam() : param);
            DlgHikMiniWizard dlg = new DlgHikMiniWizard(true, param);
            RoseTools.toCenter(dlg);
            dlg.setVisible(true);
        }else if(RoseConst.isOemGospell){
            param = (null == param ? new StructJobParam() : param);
            DlgGoSpellWizard dlg = new DlgGoSpellWizard(param);
            RoseTools.toCenter(dlg);
            dlg.setVisible(true);
        }else{
            if (RoseConst.SUPPORT_RESMGR_MODULE) {
                DlgWizardEx dlg = null;
                if(RoseConst.IS_OEM_DAHUA && RoseConst.isSupportDaHua2201) {
                    dlg = new DlgWizardForDaHua(GuiMain.instance());
                } else if (RoseConst.isOemNuctech) {
                    dlg = new DlgWizardForNuctech(GuiMain.instance());
                } else if (RoseConst.isOemGoldWind) {
                    dlg = new DlgWizardExForGoldWind(GuiMain.instance());
                } else if(RoseConst.isOemYouIBot){
                    dlg = new DlgWizardForYouIBot(GuiMain.instance());
                } else if (RoseConst.isOemJinShiBot) {
                    dlg = new DlgWizardForJinShi(GuiMain.instance());
                } else {
                    dlg = new DlgWizardEx(GuiMain.instance());
                }

                RoseTools.toCenter(dlg);
                dlg.setVisible(true);

                // The website prompt is shown only when the wizard finished, the build is the
                // DaHua ICC OEM and the job is of ICC type.
                if (dlg.isWizardFinshed() && RoseConst.IS_OEM_DAHUA_ICC && dlg.isTypeICC()) {
                    String ip = dlg.getActHostIp();
                    // The host ip reported by the wizard fills the %1 slot of the URL template
                    // through convertFormatString, and the result is also put into the localized
                    // prompt text.
                    String webSite = RoseString.convertFormatString("https://%1:8806/config/#/hotStanby", new String[] { ip });
                    String preMsg = GuiLanguageTools.getResource("TXT_AFTER_FINISHED_WIZARD_TIPS_FOR_ICC");
                    String msg = RoseString.convertFormatString(preMsg, new String[] { webSite });

                    DlgConfirmProgressOnWebsite dlg_select = new DlgConfirmProgressOnWebsite(GuiMain.instance());
                    dlg_select.initData(GuiLanguage.msgbox_title_message.tag_s, msg);
                    RoseTools.toCenter(dlg_select);
                    dlg_select.setVisible(true);
                    if (!dlg_select.isCancel()) { // 前往网页配置
                        openBrowser(webSite);
                    } else {
                        // On cancel the prompt is disposed here; on confirm the browser is opened
                        // and the prompt is not disposed here.
                        dlg_select.dispose();
                    }
                }
            } else {
                DlgWizard dlgWizard = new DlgWizard(GuiMain.instance(), -1);
                RoseTools.toCenter(dlgWizard);
                dlgWizard.setVisible(true);
            }
        }

        // Releases the flag taken by mayNotShowDialog at the end of every branch.
        dialogShowFinished();
    }

    private static DlgWizardEx DlgWizardExForShenmu(GuiMain instance) {
        return null;
    }

    /**
     * Does nothing when the desktop cannot browse. Any failure, including a malformed URI, prints
     * the stack trace and shows a localized error box.
     */
    private static void openBrowser(String url) {
        try {
            Desktop desktop = Desktop.getDesktop();
            if (desktop.isSupported(Desktop.Action.BROWSE)) {
                desktop.browse(new URI(url));
            }
        } catch (Exception e) {
            e.printStackTrace();
            String preMsg = GuiLanguageTools.getResource("TXT_NOT_OPEN_BROWSER");
            Dlg.showErrMsg(null, preMsg, 0);
        }
    }
	
	/**
	 * A null server does nothing. The dialog gets whether HA is alive and the server type at
	 * construction, and the logon's admin flag decides canModify.
	 */
	@SuppressWarnings("deprecation")
	public static void serverOption(IOServer ioSrv) {
		if (null == ioSrv) {
			return;
		}
		boolean canModify = ioSrv.get_logon_model().is_logon_admin();
		DlgServerProperties dlg = new DlgServerProperties(GuiMain.instance(),
				ioSrv.get_model().is_ha_alive(), ioSrv.get_server_type());
		// The dialog is set up by calling initialize asynchronously with the io id and whether the
		// logon user is admin.
		RoseTools.executeAsyncMethod(dlg,
				"initialize",
				new Object[] { ioSrv.get_server_io_id(),
						Boolean.valueOf(canModify) });
	}

	public static void serverOption(int ioSrvId) {
		serverOption(getIoServerById(ioSrvId));
	}

	/**
	 * Returns true only when both lists have the same size and every old rule has a new rule with
	 * the same path that IsSame reports as equal. A null list or a size difference returns false.
	 */
	public static boolean checkDsRulesChanged(Vector<struct_dataset_rule> oldRules,
			Vector<struct_dataset_rule> newRules) {
		if (null == oldRules || null == newRules) {
			return false;
		}
		int oldSize, newSize;
		oldSize = oldRules.size();
		newSize = newRules.size();
		if (oldSize != newSize) {
			return false;
		}
		struct_dataset_rule odr;
		struct_dataset_rule ndr;
		for (int i = 0; i < oldSize; i++) {
			odr = oldRules.elementAt(i);
			// The inner loop looks for the new rule with the same path; reaching the last new rule
			// without one returns false. Paths are not paired one to one: old A,A against new A,B
			// returns true if IsSame holds, because both old rules find new A.
			for (int j = 0; j < newSize; j++) {
				ndr = newRules.elementAt(j);
				if (ndr.getPath().equals(odr.getPath())) {
					if (!ndr.IsSame(odr))
						return false;
					break;
				} else if (j == newSize - 1) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * True when the dialog's option value is 0 after it closes; any other value gives false.
	 */
	public static boolean showPrivateNetDlg(IOServer ioSrv1, IOServer ioSrv2,
			StructHAGroupInfo grpInfo) {
		DlgCreatePrivateNet dlg = new DlgCreatePrivateNet(ioSrv1, ioSrv2,
				grpInfo);
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
		return 0 == dlg.getOptionValue();
	}

	/**
	 * Takes the shared dialog flag and releases it on both exits, including the return for an
	 * unknown small server. The dialog type follows the small server's type.
	 */
	@SuppressWarnings("deprecation")
	public static void showHeartbeatDlg(int clusterId, int smSrvId, int bigSrvId) {
		if (mayNotShowDialog()) { // 只是简单的防御一下
			return;
		}
		IOServer smSrv = getIoServerById(smSrvId);
		if (null == smSrv) {
			dialogShowFinished();
			return;
		}
		DlgCreateHBT dlgCreateHBT = new DlgCreateHBT(GuiMain.instance(),
				smSrv.get_server_type());
		dlgCreateHBT.initial(clusterId, smSrvId, bigSrvId, null, null, null);
		RoseTools.toCenter(dlgCreateHBT);
		dlgCreateHBT.setVisible(true);
		dialogShowFinished();
	}

	/**
	 * Servers with different names need no alias, and true is returned at once. Equal names,
	 * compared with RoseString.isEqual, open the alias dialog, which returns false only on cancel.
	 * Null servers give false.
	 */
	public static boolean setAlias(IOServer ioSrv1, IOServer ioSrv2) {
		if (null == ioSrv1 || null == ioSrv2) {
			return false;
		}
		if (!RoseString.isEqual(ioSrv1.getServerName(), ioSrv2.getServerName())) {
			return true;
		}
		DlgSetServerAlias dlgAlias = new DlgSetServerAlias(GuiMain.getDlgParent());
		dlgAlias.init(ioSrv1, ioSrv2);
		dlgAlias.setVisible(true);
		return !dlgAlias.isCancel();
	}

	/**
	 * Same as the two-argument form, except that the wizard manager is passed to the dialog's
	 * init.
	 */
	public static boolean setAlias(IOServer ioSrv1, IOServer ioSrv2,
			WizardManager mgr) { 
		if (null == ioSrv1 || null == ioSrv2) {
			return false;
		}
		if (!RoseString.isEqual(ioSrv1.getServerName(), ioSrv2.getServerName())) {
			return true;
		}
		DlgSetServerAlias dlgAlias = new DlgSetServerAlias(GuiMain.getDlgParent());
		dlgAlias.init(ioSrv1, ioSrv2, mgr);
		dlgAlias.setVisible(true);
		return !dlgAlias.isCancel();
	}

	/**
	 * Polls once a second until both servers are idle, either server goes offline or HA stops, or
	 * the sleep is interrupted; it has no timeout.
	 */
	public static void waitGroupIdle(IOServer ioSrv1, IOServer ioSrv2) {
		if (null == ioSrv1 || null == ioSrv2) {
			return;
		}
		while (checkIoSrvValid(ioSrv1) && checkIoSrvValid(ioSrv2)) {
			try {
				// Sleeps before the first idle check, so even servers that are already idle cost
				// one second.
				Thread.sleep(1000);
			} catch (Exception e) {
				break;
			}
			// Both servers must report idle in the same round for the loop to end here.
			if (ioSrv1.get_model().is_ha_server_idle()
					&& ioSrv2.get_model().is_ha_server_idle())
				break;
		}
	}

	/**
	 * Single-server form of waitGroupIdle, with the same one-second sleep before each check and no
	 * timeout.
	 */
	public static void waitIoSrvIdle(IOServer ioSrv) {
		if (null == ioSrv) {
			return;
		}
		while (checkIoSrvValid(ioSrv)) {
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				break;
			}
			if (ioSrv.get_model().is_ha_server_idle()) {
				break;
			}
		}
	}

	/**
	 * Changes srcNtServiceVec in place. With isInclude true it keeps only names found in dest;
	 * with false it removes them. The list is walked backwards so removals do not shift unseen
	 * indexes.
	 */
	public static void doFilter(Vector<struct_app_service> srcNtServiceVec,
			Vector<struct_app_service> destNtServiceVec, boolean isInclude) {
		String curName;
		String rmName;
		boolean isFind = false;
		for (int srcIndex = srcNtServiceVec.size() - 1; srcIndex >= 0; --srcIndex) {
			curName = srcNtServiceVec.get(srcIndex).getServiceName();
			// Each source entry scans the whole destination list. Names are compared exactly with
			// equals, and isFind is reset after every entry. Example: source A,B,C and destination
			// B leave B with isInclude true, and A,C with false.
			for (int destIndex = 0; destIndex < destNtServiceVec.size(); ++destIndex) {
				rmName = destNtServiceVec.get(destIndex).getServiceName();
				if (curName.equals(rmName)) {
					isFind = true;
					break;
				}
			}
			// The XOR removes an entry when its found state differs from isInclude: found and
			// excluding, or not found and including.
			if (isFind ^ isInclude) {
				srcNtServiceVec.remove(srcIndex);
			}
			isFind = false;
		}
	}

	/**
	 * If the small server has no services, the big server's list is returned unfiltered.
	 */
	public static List<struct_app_service> getClusterNtServices(IOServer smallServer, IOServer bigServer) {
		Vector<struct_app_service> srcNtServiceVec = getNtServiceVec(smallServer);
		if ((null == srcNtServiceVec) || srcNtServiceVec.isEmpty()) {
			return getNtServiceVec(bigServer);
		}

		Vector<struct_app_service> destNtServiceVec = getNtServiceVec(bigServer);
		// An empty or unreadable big-server list, for example when bigServer is not logged on,
		// leaves the small server's list unfiltered.
		if (null != destNtServiceVec && !destNtServiceVec.isEmpty()) {
			doFilter(srcNtServiceVec, destNtServiceVec, true);
		}
		return srcNtServiceVec;
	}

	/**
	 * Null when the cluster server is unknown. Otherwise its IOServer is asked, which gives null
	 * unless it is logged on.
	 */
	public static Vector<struct_app_service> getNtServiceVec(int clusterSrvId) {
		ClusterHostServer clusterSrv = getCluHostServer(clusterSrvId);
		if (null == clusterSrv) {
			return null;
		}
		return getNtServiceVec(clusterSrv.getIoServer());
	}

	/**
	 * Sends a service-list command on every call; nothing is cached. A server that is not logged
	 * on gives null without a command, and a failed command prints its code to standard output and
	 * gives null.
	 */
	public static Vector<struct_app_service> getNtServiceVec(IOServer ioSrv) {
		if (null == ioSrv || !ioSrv.get_logon_model().is_logon()) {
			return null;
		}

		PrServerCmdResult out = PrRawServerAsync
				.exec_server_cmd(PrServerCmd.CLIENT_CMD_GET_NT_SERVICE_LIST,
						null, true, ioSrv, false);

		if (out.isFailed()) {
			System.out.println("get nt service failed errcode = "
					+ out.getError());
			return null;
		}

		// The reply object is cast to struct_nt_service_list, and its service list is returned as
		// given.
		return ((struct_nt_service_list) out.getObject()).getServiceList();
	}

	/**
	 * Starts from the services usable across the host and its remote server. When a job is given,
	 * services used by that job's append applications are then removed too.
	 */
	public static Vector<struct_app_service> getUsableNtServices(
			int clusterSrvId, struct_app_service_object job) {
		ClusterHostServer hostSrv = getCluHostServer(clusterSrvId);
		if (null == hostSrv || null == hostSrv.getIoServer()) {
			return null;
		}

		Vector<struct_app_service> usableNtServiceVec = getUsableNtServices(
				hostSrv.getIoServer(), hostSrv.getRemoteIoServer(), job);
		if (null == usableNtServiceVec) {
			return null;
		}

		if (null != job) {
			// This sends a query to the server for the job's append applications. A failed query
			// gives null and skips this filter.
			Vector<struct_append_application> appendApplicationVec = getAppendApplicationVecByJob(
					job.getName(), hostSrv.getIoServer());
			if (null != appendApplicationVec) {
				Vector<struct_app_service> usedNtServiceVec = getNtServiceVecByAppendApplications(appendApplicationVec);
				doFilter(usableNtServiceVec, usedNtServiceVec, false);
			}
		}

		return usableNtServiceVec;
	}

	/**
	 * No job is passed, so no job is left out of the used-service filter.
	 */
	public static Vector<struct_app_service> getUsableNtServices(
			int srcIoSrvId, int destIoSrvId) {
		return getUsableNtServices(getIoServerById(srcIoSrvId),
				getIoServerById(destIoSrvId), null);
	}

	/**
	 * Returns null if the source server's service list cannot be read; a null or empty destination
	 * list skips the intersection step.
	 */
	public static Vector<struct_app_service> getUsableNtServices(
			IOServer srcIoSrv, IOServer destIoSrv, struct_app_service_object job) {
		// 获取本机的所有service
		Vector<struct_app_service> srcNtServiceVec = getNtServiceVec(srcIoSrv);
		if (null == srcNtServiceVec) {
			return null;
		}
		
		// 获取源机与目标机下的所有job
		Vector<struct_app_service_object> jobVec = srcIoSrv.get_model().get_ha_job_list();
		if (null != destIoSrv)
			RoseTools.merge(jobVec, destIoSrv.get_model().get_ha_job_list());
		
		// 如果job中已有用过的service，则将本机service列表中的那些service去除
		if (null != jobVec) {
			// The job being edited is left out, so its own services stay selectable.
			removeJob(jobVec, job);
			Vector<struct_app_service> usedNtServiceVec = getNtServiceVecByJobs(jobVec);
			doFilter(srcNtServiceVec, usedNtServiceVec, false);
		}
		// 如果destIoSrv下的service列表不为空，则在顶机剩余的list中找出与destIosrv下service列表
		Vector<struct_app_service> destNtServiceVec = getNtServiceVec(destIoSrv);

		if ((null != destNtServiceVec) && (0 != destNtServiceVec.size())) {
			// 只保留顶机与备机都有的service
			doFilter(srcNtServiceVec, destNtServiceVec, true);
		}

		return srcNtServiceVec;
	}

	/**
	 * Collects every NT service of every job into one list through RoseTools.merge, then converts
	 * them to name-only struct_app_service entries for doFilter. jobs must not be null.
	 */
	public static Vector<struct_app_service> getNtServiceVecByJobs(
			Vector<struct_app_service_object> jobs) {
		List<StructNtService> roseObjVec = new ArrayList<StructNtService>();
		for (int index = 0; index < jobs.size(); ++index) {
			RoseTools.merge(roseObjVec, jobs.elementAt(index).getNTService()
					.getNtServices());
		}
		
		return getNtServiceVec(roseObjVec);
	}

	/**
	 * Sends the job name wrapped in a struct_append_string. A failed command gives null, which the
	 * caller treats as no append applications.
	 */
	public static Vector<struct_append_application> getAppendApplicationVecByJob(
			String jobName, IOServer ioSrv) {
		struct_append_string name = new struct_append_string();
		name.setString(jobName);

		PrServerCmdResult out = ioSrv.exec_server_cmd(
				PrServerCmd.HA_CLIENT_CMD_GET_ALLAPPEND,
				name, true);
		if (out.isSuccessful()) {
			return ((struct_append_application_list) out.getObject())
					.getAppendList();
		}

		return null;
	}

	/**
	 * Same conversion as getNtServiceVecByJobs, applied to append applications instead of jobs.
	 */
	public static Vector<struct_app_service> getNtServiceVecByAppendApplications(
			Vector<struct_append_application> appendApplicationVec) {
		ArrayList<StructNtService> roseObjVec = new ArrayList<StructNtService>();

		for (int index = 0; index < appendApplicationVec.size(); ++index) {
			RoseTools.merge(roseObjVec, appendApplicationVec.elementAt(index)
					.getNtService().getNtServices());
		}

		return getNtServiceVec(roseObjVec);
	}

	/**
	 * Only the name is copied into each new struct_app_service, because doFilter compares names
	 * and nothing else.
	 */
	private static Vector<struct_app_service> getNtServiceVec(
			List<StructNtService> roseObjVec) {
		Vector<struct_app_service> ntServiceVec = new Vector<struct_app_service>();
		for (int index = 0; index < roseObjVec.size(); ++index) {
			struct_app_service ntService = new struct_app_service();
			ntService.setServiceName(roseObjVec.get(index).getName());
			ntServiceVec.add(ntService);
		}
		return ntServiceVec;
	}

	/**
	 * Removes only the last entry whose name matches job's name.
	 */
	private static void removeJob(Vector<struct_app_service_object> jobVec,
			struct_app_service_object job) {
		if (null == jobVec || null == job) {
			return;
		}

		// Searches from the end and stops after one removal, so an earlier entry with the same
		// name stays.
		for (int index = jobVec.size() - 1; index >= 0; --index) {
			if (RoseString.isEqual(job.getName(), jobVec.get(index).getName())) {
				jobVec.remove(index);
				break;
			}
		}
	}

	/**
	 * Linear search over copyClusters rather than findClusterHostManagerByCluId. The first manager
	 * with the id in copy order wins.
	 */
	public static ClusterHostManager getHostManagerByClusterId(int clusterId) {
		ClusterManager clusterMgr = ClusterManager.getInstance();
		List<ClusterHostManager> clusters = clusterMgr.copyClusters();
		for (ClusterHostManager mgr : clusters) {
			if (mgr.getClusterId() == clusterId) {
				return mgr;
			}
		}
		return null;
	}

	/**
	 * Compares the given group with each manager's group info through isSameGroup. The first match
	 * in copy order wins.
	 */
	public static ClusterHostManager getClusterHostManagerByGroupInfo(
			StructHAGroupInfo groupInfo) {
		if (null == groupInfo) {
			return null;
		}

		ClusterManager clusterMgr = ClusterManager.getInstance();
		List<ClusterHostManager> clusters = clusterMgr.copyClusters();
		for (ClusterHostManager manager : clusters) {
			if (groupInfo.isSameGroup(manager.getGroupInfo())) {
				return manager;
			}
		}
		return null;
	}

	/**
	 * Compares guids with isEqual, and the first match in copy order is returned. Each manager's
	 * group info is read without a null check.
	 */
	public static ClusterHostManager queryClusterHostManager(
			StructRsbGUID clusterGuid) {
		ClusterManager clusterMgr = ClusterManager.getInstance();
		List<ClusterHostManager> clusters = clusterMgr.copyClusters();
		for (ClusterHostManager manager : clusters) {
			if (manager.getGroupInfo().getGuid().isEqual(clusterGuid)) {
				return manager;
			}
		}
		return null;
	}

	/**
	 * tag_i holds the server's error code, and tag_o receives the disk object only when that code
	 * is 0. ioSrv must not be null.
	 */
	public static RoseObject getDisks(IOServer ioSrv) {
		PrServerCmdResult out = ioSrv.executeCommand(
				PrServerCmd.HA_CLIENT_CMD_GET_DISK, null);
		RoseObject ret = new RoseObject();
		ret.tag_i = out.getError();
		if (0 == ret.tag_i) {
			ret.tag_o = out.getObject();
		}
		return ret;
	}

	/**
	 * 登录将会检查其合法性
	 */
	public static boolean doLogin(Window parent, IOServer ioSrv) {
		return doLogin(parent, ioSrv, true);
	}

	/**
	 * 登录时是否需要对其进行检查
	 */
	public static boolean doLogin(Window parent, IOServer ioSrv,
			boolean checkLicense) {
		// The result comes from the logon state after the dialog, so a dialog cancelled on a
		// server that was already logged on still returns true.
		DlgServerLogon dlg = new DlgServerLogon(parent, null);
		dlg.setNeedCheckLicense(checkLicense, true);
		dlg.initialize(ioSrv);
		dlg.setLocationRelativeTo(parent);
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
		// Waits for the server to be idle before reading the logon state, so the result reflects
		// the finished logon.
		waitIoSrvIdle(ioSrv);
		return ioSrv.get_logon_model().is_logon();
	}

    /**
     * With the user-manager feature on, the user dialog is filled from the current logon (its
     * name, and "admin" or "monitor" by the admin flag), and the username argument is not used.
     * Otherwise the password dialog gets username. Both branches return the dialog's option value.
     */
    public static int doModifyPasswd(Window parent, IOServer ioSrv, String username) {
        if (RoseConst.isSupportUserManager) {
            struct_user_manager_userinfo userInfo = new struct_user_manager_userinfo();
            userInfo.setUsername(ioSrv.get_logon_model().get_username());
            userInfo.setPermission(ioSrv.get_logon_model().is_logon_admin() ? "admin" : "monitor");
            DlgModifyUser dlg = new DlgModifyUser(parent, ioSrv, userInfo);
            RoseTools.toCenter(dlg);
            dlg.setVisible(true);
            return dlg.getOption();
        } else {
            DlgModifyPassword dlg = new DlgModifyPassword(parent);
            dlg.initialize(ioSrv, username);
            RoseTools.toCenter(dlg);
            dlg.setVisible(true);
            return dlg.getOption();
        }
    }

	/**
	 * ioSrv must not be null. This is the loop condition of the wait helpers, so a server that
	 * drops offline or stops HA ends their waiting.
	 */
	public static boolean checkIoSrvValid(IOServer ioSrv) {
		return (ioSrv.is_online() && ioSrv.get_model().is_ha_alive());
	}

	/**
	 * Polls once a second for at most PRIVATE_NET_LOCAL_CHECK_INTERVAL_DEF seconds. Returns 0 when
	 * any known path has a state other than 0 or 2, and 0x7fff when every path is in state 2 or
	 * the time runs out.
	 */
	public static int waitSrvPathState(IOServer ioSrv,
			Vector<StructPathObject> paths) {
		if ((null == ioSrv) || (null == paths)) {
			return -1;
		}

		int index, errStateCount;
		struct_status_info status;
		String pathName;
		int pvtNetIndex, state;
		// time counts whole seconds, and each round sleeps first and checks after.
		int time = RoseConst.PRIVATE_NET_LOCAL_CHECK_INTERVAL_DEF;

		do {
			RoseTools.sleep(1000);
			--time;
			if (!checkIoSrvValid(ioSrv)) {
				// A skipped round still uses up one second of the time budget.
				continue;
			}
			status = ioSrv.get_model().get_ha_status_info();
			if (null == status) {
				continue;
			}
			errStateCount = 0;
			for (index = paths.size() - 1; index >= 0; --index) {
				pathName = paths.get(index).GetName();
				pvtNetIndex = status.getPrivateNetIndex(pathName);
				// Paths that the status does not list are ignored in this round.
				if (-1 == pvtNetIndex) {
					continue;
				}
				state = status.getPrivateNetState(pvtNetIndex);
				// Example: paths in states 2, 2 and 1 return 0 as soon as the state-1 path is
				// reached; states 2, 2 and 2 return 0x7fff in the same round. Paths in state 0 are
				// not counted and keep the loop waiting.
				if (0 == state) {
					continue;
				}
				if (2 != state) {
					return 0;
				}
				++errStateCount;
			}
			// errStateCount is compared with the full list size, so a path missing from the status
			// never lets the early 0x7fff return happen.
			if (errStateCount == paths.size()) {
				return 0x7fff;
			}
		} while (time > 0);

		return 0x7fff;
	}

	/**
	 * All checks must pass: a cluster server id other than -1, online, HA alive, logged on as
	 * admin, a valid license and idle.
	 */
	public static boolean isSrvUnitValid(ViewServerUnit srvUnit) {
		if (-1 == srvUnit.getCluServerId()) {
			return false;
		}
		if ((!srvUnit.isOnline()) || (!srvUnit.isHAAlive())) {
			return false;
		}
		if ((!srvUnit.isLogon()) || (!srvUnit.isAdmin())) {
			return false;
		}
		return srvUnit.isValidLicense() && srvUnit.isServerIdle();
	}

	public static void dealInvalidLicenseSrv(int ioSrvId) {
		IOServer ioSrv = getIoServerById(ioSrvId);
		// Does nothing when the server is unknown or its license is valid; otherwise it sends
		// command 2 and ignores the result.
		if ((null == ioSrv) || ioSrv.get_logon_model().is_valid_license()) {
			return;
		}
		ioSrv.executeCommand(
				2, null);
		return;
	}

	/**
	 * Replaces the connection's host node list with a new one-entry list for ioSrv's host id and
	 * name, so any earlier target nodes are dropped.
	 */
	public static void switchConnData(StructNewConnection conn,
			IOServer ioSrv) {
		struct_host_node_list hostNodeList = new struct_host_node_list();
		struct_host_node hostNode = new struct_host_node();
		hostNode.setTargetHostIdIn(ioSrv.get_host_id());
		hostNode.setTargetName(ioSrv.getServerName());
		hostNodeList.addHostNode(hostNode);
		conn.setHostNodeList(hostNodeList);
	}

	public static struct_connection_status querySrcStatus(String conntionName,
			List<struct_connection_status> srcStatusList) {
		if (null == srcStatusList || srcStatusList.isEmpty()) {
			return null;
		}
		struct_connection_status status;
		// Searches from the end, so the last entry with the name wins when names repeat.
		for (int index = srcStatusList.size() - 1; index >= 0; --index) {
			status = srcStatusList.get(index);
			if (RoseString.isEqual(conntionName, status.getConnectName())) {
				return status;
			}
		}
		return null;
	}

	/**
	 * Same backward search as querySrcStatus, matching getConnectionName, so the last entry with
	 * the name wins.
	 */
	public static struct_target_connection_status queryTarStatus(
			String conntionName,
			List<struct_target_connection_status> tarStatusList) {
		if (null == tarStatusList || tarStatusList.isEmpty()) {
			return null;
		}
		struct_target_connection_status status;
		for (int index = tarStatusList.size() - 1; index >= 0; --index) {
			status = tarStatusList.get(index);
			if (RoseString.isEqual(conntionName, status.getConnectionName())) {
				return status;
			}
		}
		return null;
	}

	/* TAR and SRC */
	public static int queryCnnStatus(struct_connection_status cnnStatus,
			int jobState, int ioSrvId) {
		// Decision order: connect state 9 gives 0, connect state 1 with transfer state 2 gives 0,
		// and connect state 0 during a bring-in job gives 1 while the server is busy; everything
		// else gives 6. Example: connect state 0 with job state 54 gives 6, because 54 is not a
		// bring-in state.
		int cnnState = cnnStatus.getCnntState();
		int tranState = cnnStatus.getTransState();
		if (9 == cnnState) {
			return 0;
		}
		if (1 == cnnState
				&& 2 == tranState) {
			return 0;
		}
		if (isBringInJob(jobState) && 0 == cnnState) {
			IOServer ioSrv = RoseSys.getIoServerById(ioSrvId);
			if (null != ioSrv && !ioSrv.get_model().is_ha_server_idle()) {
				return 1;
			}
		}
		return 6;
	}
	
	/**
	 * Same as queryCnnStatus without the job and server checks: connect state 0 gives 0 directly.
	 */
	public static int queryConnectionStatus(struct_connection_status cnnStatus){
        int cnnState = cnnStatus.getCnntState();
        int tranState = cnnStatus.getTransState();
        if (9 == cnnState) {
            return 0;
        }
        if (1 == cnnState
                && 2 == tranState) {
            return 0;
        }
        
        if(0 == cnnState){
            return 0;
        }
        
        return 6;
	}
	
	/**
	 * Target state 9 or 8 gives 0, and any other state gives 6.
	 */
	public static int queryConnectionStatus(struct_target_connection_status tarStatus){
	    int state = tarStatus.getState();
        if (9 == state) {
            return 0;
        }
        if (8 == state) {
            return 0;
        }
        
        return 6;
	}

	/* TAR */
	public static int queryTarCnnStatus(
			struct_target_connection_status tarStatus, int jobState, int ioSrvId) {
		// Only state 9 gives 0. jobState and ioSrvId are not read.
		int state = tarStatus.getState();
		if (9 == state) {
			return 0;
		}

		return 6;
	}

	/**
	 * Five job states count as active: 48, 50, 52, 54 and 56. State 54 is both active here and not
	 * bring-in for isBringInJob.
	 */
	public static boolean isActiveJob(int jobState) {
		switch (jobState) {
		case 48:
		case 50:
		case 52:
		case 54:
		case 56:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Every state except 54 and 55 counts as bring-in, including unknown values.
	 */
	public static boolean isBringInJob(int jobState) {
		switch (jobState) {
		case 54:
		case 55:
			return false;
		default:
			return true;
		}
	}

	/**
	 * 只有激活的服务器才可能是global数据的真正发送来源，其它地方都可以无视global的config id
	 */
	public static boolean isGlobalSource(IOServer actSrv, String jobName) {
		// actSrv must not be null. A missing cached status gives false.
		struct_status_info info = actSrv.get_model().get_ha_status_info();
		if (null == info) {
			return false;
		}
		int globalState = info.getGlobalAppServiceState(jobName);
		return isActiveJob(globalState);
	}

	/**
	 * Goes from the global guid to the local job, then to its global state by job name. No job
	 * gives false.
	 */
	public static boolean isGlobalSource(IOServer ioSrv, StructRsbGUID globalGuid) {
		struct_app_service_object job = ioSrv.queryJobByGlobalGuid(globalGuid);
		if (null == job) {
			return false;
		}
		return isGlobalSource(ioSrv, job.getName());
	}

	/* SRC and TAR */
	public static int queryHAStatus(struct_status_info status, int index) {
	    // The first check that hits decides. App states 54 or 55 give 3; a monitor,
	    // system-resource or append error gives 0; a standby that cannot take over gives 3;
	    // otherwise 6.
	    if (54 == status.getAppServiceState(index)
	            || 55 == status.getAppServiceState(index)) {
	        return 3;
	    }else if(status.getJobMonitorError(index)){
	        return 0;
	    }else if(status.getJobSysResError(index)){
	        return 0;
	    }else if(status.getAppendAppError(index)){
	        return 0;
	    }else if(!status.isStandbyServerCanTakeover(index)){
	        return 3;
	    }
	    return 6;
    }

	/**
	 * Codes in order: null or offline gives 4, not logged on 5, HA not alive 0, no cached groups
	 * 3. After that, total heartbeat state 1 gives 6, state 4 gives 2 and any other gives 3.
	 */
	public static int querySrvSatus(IOServer ioSrv) {
		if (null == ioSrv || !ioSrv.is_online()) {
			return 4;
		}
		if (!ioSrv.get_logon_model().is_logon()) {
			return 5;
		}
		if (!ioSrv.get_model().is_ha_alive()) {
			return 0;
		}
		Vector<StructHAGroupInfo> haGrpVec = ioSrv.get_model()
				.get_ha_group_list();
		if ((null == haGrpVec) || haGrpVec.isEmpty()) {
			return 3;
		}
		switch (ioSrv.getTotalHbtState()) {
		case 1:
			return 6;
		case 4:
			return 2;
		default:
			return 3;
		}
	}

	/**
	 * The same first three codes as querySrvSatus, but it stops there with 6 and reads neither
	 * groups nor heartbeats.
	 */
	public static int queryIOServerStatus(IOServer ioSrv) {
		if (null == ioSrv || !ioSrv.is_online()) {
			return 4;
		}
		if (!ioSrv.get_logon_model().is_logon()) {
			return 5;
		}
		if (!ioSrv.get_model().is_ha_alive()) {
			return 0;
		}
		return 6;
	}

	/**
	 * Example: a server with jobs and heartbeat state 4 gives min(6, 2) = 2, and one without jobs
	 * and heartbeat state 1 gives min(3, 6) = 3. getAppServerObjects must not be null.
	 */
	public static int querySrvSatus(ClusterHostServer cluSrv) {
		if (null == cluSrv || !cluSrv.isServerOnline()) {
			return 4;
		}
		if (!cluSrv.isServerLogon()) {
			return 5;
		}
		if (!cluSrv.isHaAlive()) {
			return 0;
		}

		int clusterStatus = 6;

		if (cluSrv.getAppServerObjects().isEmpty()) {
			clusterStatus = 3;
		}

		// The result is the smaller of the job-based status and the heartbeat status; an empty job
		// list caps it at 3.
		switch (cluSrv.getHeartbeatState()) {
		case 1:
			clusterStatus = Math.min(clusterStatus, 6);
			break;
		case 4:
			clusterStatus = Math.min(clusterStatus, 2);
			break;
		default:
			clusterStatus = Math.min(clusterStatus, 3);
			break;
		}
		return clusterStatus;
	}

	/*
	 * 有可能传入的id不是clusterServerId
	 */
	public static int getOSType(int serverId) {
		// Tries the id as a cluster server id first, then as an io id, so an id valid as both is
		// read as a cluster server id. Neither gives type 0.
		ClusterHostServer clusterSrv = getCluHostServer(serverId);
		if (null == clusterSrv) {
			IOServer ioSrv = getIoServerById(serverId);
			if (null == ioSrv) {
				return 0;
			}
			return ioSrv.get_server_type();
		}
		return clusterSrv.get_server_type();
	}

	/**
	 * The state text is compared with localized resources, so the colors depend on the current
	 * language strings matching exactly.
	 */
	public static Color getStateColor(String stateStr, int jobState) {
		if (RoseString.isEqual(RoseTools
				.getLanguageResByKey("TXT_CONN_DELAY_OVERWRITING"), stateStr)) {
			return Color.BLACK;
		}
		if (RoseString.isEqual(RoseTools.getLanguageResByKey("TXT_CONN_OK"),
				stateStr)
				|| RoseString.isEqual(
						RoseTools.getLanguageResByKey("TXT_CONN_IDLE"),
						stateStr)
				|| RoseString.isEqual(
						RoseTools.getLanguageResByKey("TXT_CONN_DO_REPLICATE"),
						stateStr)
				|| RoseString.isEqual(
						RoseTools.getLanguageResByKey("TXT_CONN_IO_BUSY"),
						stateStr)) {
			return Color.GREEN;
		}
		if (RoseString.isEqual(RoseTools.getLanguageResByKey("TXT_CONN_ERROR"),
				stateStr)) {
			return Color.RED;
		}
		// 防止显示在备机上的时候也被显示
		if ((54 == jobState || 55 == jobState)
				&& RoseString
						.isEqual(
								RoseTools.getLanguageResByKey("TXT_CONN_STOP"),
								stateStr)) {
			return null;
		}
		// Any other text, including an empty or unknown one, gets dark yellow.
		return RoseConst.COLOR_DARK_YELLOW;
	}

	/**
	 * Only server type 0 is queried. Other types and a null server give null without sending a
	 * command.
	 */
	public static StructScriptAccounts getScriptAccounts(IOServer ioSrv) {
		if (null == ioSrv || ioSrv.get_server_type() != 0) {
			return null;
		}
		PrServerCmdResult result = ioSrv.exec_server_cmd(
				PrServerCmd.HA_CLIENT_CMD_SCRIPT_ACCOUNT_LIST, null, true);
		if (result.isSuccessful()) {
			return (StructScriptAccounts) result.getObject();
		}
		return null;
	}

	/**
	 * Merges the remote server's names into the current server's list through RoseTools.merge.
	 * Either server may be null, which adds nothing for that side.
	 */
	public static List<String> queryAllJobUsedNtServices(IOServer curServer,
			IOServer remoteServer) {
		List<String> list = queryAllJobUsedNtServices(curServer);
		RoseTools.merge(list, queryAllJobUsedNtServices(remoteServer));
		return list;
	}

	public static List<String> queryAllJobUsedNtServices(IOServer ioServer) {
		List<String> list = new ArrayList<String>();

		if (null == ioServer) {
			return list;
		}
		List<struct_app_service_object> jobs = ioServer.get_model().get_ha_job_list();
		if (null == jobs) {
			return list;
		}

		String name;
		for (struct_app_service_object job : jobs) {
			// Jobs that report zero services are skipped before their service list is read.
			if (0 == job.getNTService().getServiceCount()) {
				continue;
			}
			for (StructNtService nt : job.getNTService().getNtServices()) {
				name = nt.getName();
				// Null names and repeats are skipped, so each name appears once, in the order it
				// was first seen.
				if (null == name || list.contains(name)) {
					continue;
				}
				list.add(name);
			}
		}
		return list;
	}

	/**
	 * Unlike the job version, null names are not filtered out; a null name appears at most once,
	 * because contains finds it on the second try.
	 */
	public static List<String> getAllServiceNameFromAppendAppList(
			List<struct_append_application> appList) {
		List<String> list = new ArrayList<String>();
		if (null == appList) {
			return list;
		}
		String name;
		for (struct_append_application app : appList) {
			if (0 == app.getNtService().getServiceCount()) {
				continue;
			}
			for (StructNtService nt : app.getNtService().getNtServices()) {
				name = nt.getName();
				if (list.contains(name)) {
					continue;
				}
				list.add(name);
			}
		}
		return list;
	}

	/**
	 * A null input returns the other list itself, not a copy, and both null give a new empty list.
	 * Otherwise a new list holds srcList in order, followed by destination entries not already
	 * present. Example: [a,b] and [b,c] give [a,b,c]. Duplicates inside srcList are kept.
	 */
	public static List<String> merger(List<String> srcList, List<String> destList) {
		if (null == srcList) {
			return null == destList ? new ArrayList<String>() : destList;
		} else if (null == destList) {
			return srcList;
		}

		List<String> list = new ArrayList<String>();
		list.addAll(srcList);
		for (String str : destList) {
			if (list.contains(str)) {
				continue;
			}
			list.add(str);
		}
		return list;
	}

	/**
	 * Returns a fixed flag value chosen by OEM build flags, checked in order, so the first flag
	 * that is set wins.
	 */
	public static int getFlagForResMonitor() {
		int pro;
		if (RoseConst.isCAIBAO) {
			pro = 643;
		} else if (RoseConst.isOemKorea) {
			pro = -513;
		} else {
			pro = -257;
		}
		return pro;
	}

	/**
	 * Asks the server for connection defaults, sending an empty connection id. A failed command
	 * gives null.
	 */
	public static StructNewConnection getConnectDefaultParam(IOServer ioSrv) {
		if (null == ioSrv) {
			return null;
		}

		PrServerCmdResult result = ioSrv.executeCommand(
				PrServerCmd.CLIENT_CMD_GET_CONNECT_PARAM, new struct_connection_id());

		if (result.isSuccessful()) {
			return (StructNewConnection) result.getObject();
		}

		return null;
	}

	/**
	 * Overwrites the connection's flags, start options, file security, remirror and mapping
	 * settings with fixed values. The OS type decides only the remirror part below.
	 */
	public static void setConnectionDefaultValue(StructNewConnection conn,
			int osType) {
		conn.setConnectFlags(2);
		conn.setMirrorStartAtOnce(false);
		conn.setReplicationStartAtOnce(false);
		conn.setFilesSecurity(1);
		conn.setRemirrorBitMap(1, true);
		conn.setRemirrorMethods(1, 0, true,
				0);
		conn.setMapType(0);
		conn.setMapPath(null);
		conn.setOrphanedFileMoveTo(null);

		// Types 0 and 2 only reset the remirror method, with the third flag now false; the other
		// types use startup and reconnect settings instead.
		if (0 == osType || 2 == osType) {
			conn.setRemirrorBitMap(1, true);
			conn.setRemirrorMethods(1, 0, false,
					0);
		} else {
			conn.setRemirrorOnSourceStartup(true);
			conn.setRemirrorModeOnReconnect(0);
			conn.setRemirrorByIfNewer(false);
			conn.setRemirrorAlwaysWithBCS();
		}
		// The concurrent count is set last, for every OS type.
		conn.setConcurrentCnt(RoseConst.defaultConcurrentCnt);
	}

	/**
	 * Returns servers in reverse manager order and marks each one with setCreateSrc(1) as a side
	 * effect.
	 */
	public static List<IOServer> getAllServer() {
		List<IOServer> ioSrvList = new ArrayList<IOServer>();
		IOServer ioSrv;
		Vector<IOServer> list = IOServerManager.getInstance().getServerList();
		for (int index = list.size() - 1; index >= 0; --index) {
			ioSrv = list.get(index);
			ioSrv.setCreateSrc(1);
			// list.get(index) is the same object as ioSrv, so the server added is the one just
			// marked.
			ioSrvList.add(list.get(index));
		}
		return ioSrvList;
	}

	/**
	 * Ready means online, logged on and HA alive, all three. Null gives false.
	 */
	public static boolean isServerReady(IOServer ioSrv) {
		if (null == ioSrv) {
			return false;
		}
		return (ioSrv.is_online() && ioSrv.get_logon_model().is_logon() && ioSrv
				.get_model().is_ha_alive());
	}

	public static boolean updateConnectionData(GlobalConfig cfg,
			ConnectionData connData) {
		if (null == cfg || null == connData) {
			throw new IllegalArgumentException("param is null");
		}
		// getClusterInfoList must not be null. With a single cluster config remoteSrvList stays
		// null, so the update methods clear that side and isSourceOfGlobal throws for it.
		List<GlobalClusterConfig> clusterCfgList = cfg.getClusterInfoList();
		List<IOServer> localSrvList = null;
		List<IOServer> remoteSrvList = null;
		// The first cluster config becomes the local side and the last of the rest becomes the
		// remote side; any configs between those are ignored.
		for (GlobalClusterConfig elem : clusterCfgList) {
			if (null == localSrvList) {
				localSrvList = convert2IOServerList(elem);
				continue;
			}
			remoteSrvList = convert2IOServerList(elem);
		}
		StructRsbGUID guid = cfg.getGuid();
		boolean isLocalSource = false;
		// If no local server can tell the state, the remote side is asked and its answer is
		// inverted; if both fail, all connection data is cleared.
		try {
			isLocalSource = isSourceOfGlobal(localSrvList, guid);
		} catch (Exception e) {
			try {
				isLocalSource = !isSourceOfGlobal(remoteSrvList, guid);
			} catch (Exception e1) {
				connData.clearAll();
				return true;
			}
		}
		if (isLocalSource) {
			updateSourceConnectionStatus(connData, localSrvList, guid);
			updateTargetConnectionStatus(connData, remoteSrvList, guid);
		} else {
			updateSourceConnectionStatus(connData, remoteSrvList, guid);
			updateTargetConnectionStatus(connData, localSrvList, guid);
		}
		// Always returns true; the result does not report whether any status was found.
		return true;
	}

	/**
	 * Holds at most two servers: the one host and, if it is a different server, the other. Empty
	 * or unknown host ids are left out, so the list may be empty.
	 */
	public static List<IOServer> convert2IOServerList(GlobalClusterConfig cfg) {
		List<IOServer> ioSrvList = new ArrayList<IOServer>();
		String hostId = cfg.getOneHostId();
		if (!RoseString.isNull(hostId)) {
			IOServer ioSrv = RoseSys.getIoServerByHostId(hostId);
			if (null != ioSrv) {
				ioSrvList.add(ioSrv);
			}
		}
		hostId = cfg.getOtherHostId();
		if (!RoseString.isNull(hostId)) {
			IOServer ioSrv = RoseSys.getIoServerByHostId(hostId);
			if (null != ioSrv && !ioSrvList.contains(ioSrv)) {
				ioSrvList.add(ioSrv);
			}
		}
		return ioSrvList;
	}

	/**
	 * Throws when no ready server has a state for the global. Otherwise it uses the state of the
	 * first active server, or, if none is active, the last server that reported one.
	 */
	public static boolean isSourceOfGlobal(List<IOServer> ioSrvList,
			StructRsbGUID guid) throws Exception {
		if (null == ioSrvList) {
			throw new IllegalArgumentException("ioSrvList is null");
		}

		IOServer ioSrv;
		int globalAppState = -1;
		for (int index = 0; index < ioSrvList.size(); ++index) {
			ioSrv = ioSrvList.get(index);
			if (!isServerReady(ioSrv)) {
				continue;
			}
			StructGlobalPair global = ioSrv.get_model().queryGlobal(guid);
			if (null == global) {
				continue;
			}
			// getGlobalAppState returns -1 when the server's status lacks the job, and that -1
			// also replaces any state kept from an earlier server.
			globalAppState = getGlobalAppState(ioSrv, global.getJobName());
			if (isActiveServer(ioSrv, global.getJobName())) {
				break;
			}
		}

		if (-1 == globalAppState) {
			throw new Exception("all server in cluster has some problem");
		}

		return isActiveJob(globalAppState);
	}
	
	/**
	 * Resolves the io id first. An unknown id gives -1, the same value as a missing status or job.
	 */
	public static int getGlobalAppState(int ioSrvId, String jobName) {
		IOServer ioSrv = getIoServerById(ioSrvId);
		if (null == ioSrv) {
			return -1;
		}
		return getGlobalAppState(ioSrv, jobName);
	}
	
	/**
	 * Finds the job by name in the cached HA status and reads the global app state at that index.
	 * A missing status or job gives -1.
	 */
	private static int getGlobalAppState(IOServer ioSrv, String jobName) {
		struct_status_info haStatus = ioSrv.get_model()
				.get_ha_status_info();
		if (null == haStatus) {
			return -1;
		}
		int jobStateIndex = haStatus.indexOfJobName(jobName);
		if (-1 == jobStateIndex) {
			return -1;
		}
		return haStatus.getGlobalAppServiceState(jobStateIndex);
	}

	private static void updateSourceConnectionStatus(ConnectionData cnnData,
			List<IOServer> ioSrvList, StructRsbGUID guid) {
		if (null == ioSrvList) {
			cnnData.clearSource();
			return;
		}
		struct_connection_status connStatus = null;
		struct_connection_status activeConnStatus = null;
		struct_connection_status stbSrcConnStatus = null;
		struct_target_connection_status tgtCnnStatus = null;
		IOServer srcSrv = null;
		IOServer activeSrv = null;
		IOServer willActiveSrv = null;
		IOServer tgtSrv = null;
		StructGlobalPair global;
		struct_status_info status = null;
		struct_status_info otherStatus = null;
		// activeSrv prefers a server not in state 56; a server in state 56 becomes willActiveSrv
		// and is used as active only until a fully active one is found.
		for(IOServer ioSrv:ioSrvList){
			global = ioSrv.get_model().queryGlobal(guid);
			if(null == global){
				continue;
			}
			if(RoseSys.isActiveServer(ioSrv, global.getJobName())){
				status = ioSrv.get_model()
						.get_ha_status_info();
				if(status!=null){
					if(status.getAppServiceState(global.getJobName())==56){
						willActiveSrv = ioSrv;
						if(activeSrv==null){
							activeSrv = ioSrv;
						}
					}else{
						activeSrv = ioSrv;
					}
				}
			}
			// Reset for each server, so one server's target status is never carried over to the
			// next.
			tgtCnnStatus = null;
			connStatus = querySourceConnectionStatus(guid, ioSrv);
			if (connStatus != null) {
				// The target server is found from the connection's target host id. Its target list
				// is then searched for a status whose source is this server.
				tgtSrv = RoseSys.getIoServerByHostId(connStatus.getTargetHostID());
				tgtCnnStatus = queryTargetConnectionStatus(guid, tgtSrv, ioSrv.get_host_id());
			}
			
			// Servers without both a source connection and a matching target status are skipped,
			// so they never give a status.
			if(null == connStatus || tgtCnnStatus == null){
				continue;
			}
			// The active server's connection fills the main source slot. Any other server with
			// both statuses fills the other slot, and a later one overwrites an earlier one.
			if(ioSrv==activeSrv){
				activeConnStatus = connStatus;
			}else{
				srcSrv = ioSrv;
				stbSrcConnStatus = connStatus;				
			}

			if(null==activeSrv && RoseSys.isActiveServer(ioSrv, global.getJobName())){
                activeSrv = ioSrv;
                break;
            }
		}
		// All six setters run even when nothing was found, so values left in cnnData from an
		// earlier update are replaced with null.
		cnnData.setSrcStatus(activeConnStatus);
		cnnData.setOtherSrcStatus(stbSrcConnStatus);
		cnnData.setSrcStatusSrv(activeSrv);
		cnnData.setOtherSrcStatusSrv(srcSrv);
		cnnData.setSrcActiveSrv(activeSrv);
		cnnData.setSrcWillActiveSrv(willActiveSrv);
	}
	
	private static void updateTargetConnectionStatus(ConnectionData cnnData,
            List<IOServer> ioSrvList, StructRsbGUID guid) {
	    if (null == ioSrvList) {
            cnnData.clearTarget();
            return;
        }
	    
	    struct_target_connection_status tgtStatus = null;
        IOServer tgtSrv = null;
        StructGlobalPair global;
        
        IOServer ioSrv;
        // Needs the source side filled first, because the target status is matched on the source
        // server's host id.
        String srcSrvHostId = cnnData.getSrcStatusSrvHostId();
        for(int index=0; index<ioSrvList.size(); ++index){
            ioSrv = ioSrvList.get(index);
            global = ioSrv.get_model().queryGlobal(guid);
            if (null == global) {
                continue;
            }
            // Only the first server where the job is active supplies the target status. If none is
            // active, both target fields are set to null.
            if (RoseSys.isActiveServer(ioSrv, global.getJobName())) {
                tgtStatus = queryTargetConnectionStatus(guid, ioSrv, srcSrvHostId);
                tgtSrv = ioSrv;
                break;
            }
        }
        cnnData.setTgtStatus(tgtStatus);
        cnnData.setTgtStatusSrv(tgtSrv);
    }

	public static boolean isActiveServer(int ioSrvId, String jobName) {
		return isActiveServer(RoseSys.getIoServerById(ioSrvId), jobName);
	}

	/**
	 * Active means online, with a cached status, and with the job's app service state among
	 * isActiveJob's states.
	 */
	public static boolean isActiveServer(IOServer ioSrv, String jobName) {
		if (null == ioSrv || !ioSrv.is_online()) {
			return false;
		}

		struct_status_info status = ioSrv.get_model().get_ha_status_info();
		if (null == status) {
			return false;
		}

		return isActiveJob(status.getAppServiceState(jobName));
	}

	/**
	 * Every job listed in the status must be active. A single inactive job gives false.
	 */
	public static boolean isActiveServerInCluster(IOServer ioSrv) {
		if (null == ioSrv || !ioSrv.is_online()) {
			return false;
		}

		struct_status_info status = ioSrv.get_model().get_ha_status_info();
		if (null == status) {
			return false;
		}
		// Returns true when the status has no jobs, because isActive never changes.
		boolean isActive = true;
		Vector<String> appNames = status.getAppServiceNameList();
		for (String jobName : appNames) {
			if (!isActiveJob(status.getAppServiceState(jobName))) {
				return false;
			}
		}
		return isActive;
	}
	
	/**
	 * Matches the name from getDefaultGlobalCnnName, passing the extra true flag to
	 * RoseString.isEqual, and returns the first match in the cached list. The name is rebuilt for
	 * every status entry, and each build walks every known server.
	 */
	public static struct_connection_status querySourceConnectionStatus(
			StructRsbGUID globalGuid, IOServer ioSrv) {
		if (null == ioSrv) {
			return null;
		}

		List<struct_connection_status> list = ioSrv.get_model()
				.get_connection_list();
		if (null == list || list.isEmpty()) {
			return null;
		}

		for (struct_connection_status status : list) {
			if (RoseString.isEqual(status.getConnectName(),
					RoseSys.getDefaultGlobalCnnName(globalGuid), true)) {
				return status;
			}
		}

		return null;
	}

	/**
	 * Uses the same name match as querySourceConnectionStatus. When a source host id is given,
	 * statuses from other sources are skipped and the first one from that host is returned.
	 */
	public static struct_target_connection_status queryTargetConnectionStatus(
			StructRsbGUID globalGuid, IOServer ioSrv, String srcSrvHostId) {
		if (null == ioSrv) {
			return null;
		}

		List<struct_target_connection_status> list = ioSrv.get_model()
				.get_target_connect_status();
		if (null == list || list.isEmpty()) {
			return null;
		}
		for (struct_target_connection_status status : list) {
			if (!RoseString.isEqual(status.getConnectionName(),
					RoseSys.getDefaultGlobalCnnName(globalGuid), true)) {
				continue;
			}
			// An empty source host id accepts the first status whose name matches.
			if (!RoseString.isNull(srcSrvHostId)) {
				if (RoseString.isEqual(status.getSourceHostID(), srcSrvHostId)) {
					return status;
				}
			} else {
				return status;
			}
		}
		return null;
	}

	/**
	 * Asks ClusterManager for the cluster holding both hosts. Null when none does.
	 */
	public static ClusterHostManager queryClusterDataModel(
			String oneHostId, String otherHostId) {
		ClusterManager clusterMgr = ClusterManager.getInstance();
		return clusterMgr.queryCluster(oneHostId, otherHostId);
	}

    /**
     * Returns the name of the first cached job whose global guid equals globalGuid, or "" when
     * none does. srv must not be null.
     */
    public static String getLocalCnnNameByGlobalGuid(StructRsbGUID globalGuid, IOServer srv) {
	    IOServerModel srvModel = srv.get_model();
        Vector<struct_app_service_object> appServiceObjVec = srvModel.get_ha_job_list();
        if (appServiceObjVec != null) {
            for (struct_app_service_object appService : appServiceObjVec) {
                if (globalGuid.isEqual(appService.getGlobal().getGuid())) {
                    return appService.getName();
                }
            }
        }

        return "";
	}
	
    /**
     * A source status qualifies when its connect name matches through globalGuid.isEqual and the
     * local job is active both as a job and as a global. The source status list and the HA status
     * must be present.
     */
    public static struct_connection_status getGlobalCnnSourceStatus(StructRsbGUID globalGuid, IOServer srv) {
        String localJobName = getLocalCnnNameByGlobalGuid(globalGuid, srv);
        if (RoseString.isNull(localJobName)) {
            return null;
        }
        
        IOServerModel srvModel = srv.get_model();
        struct_status_info jobState = srvModel.get_ha_status_info();
        Vector<struct_connection_status> sourceStatusList = srvModel.get_source_connect_status();
        for (struct_connection_status cnnStatus : sourceStatusList) {
            if (globalGuid.isEqual(cnnStatus.getConnectName())) {
                // The job index depends only on the job name, so it is the same for every status
                // checked.
                int index = jobState.indexOfJobName(localJobName);
                if ((index != -1) && (RoseSys.isActiveJob(jobState.getGlobalAppServiceState(index)))
                        && (RoseSys.isActiveJob(jobState.getAppServiceState(index)))) {
                    return cnnStatus;
                }
            }
        }
        
        return null;
    }

    /**
     * Checks localSrv1, then localSrv2, then the remote hosts at index 0 and 1 of the job's
     * global, and returns the first server where the job is active both as a job and as a global.
     */
    public static IOServer getGlobalActiveServer(struct_app_service_object job, IOServer localSrv1, IOServer localSrv2) {
        if ((null == job) || (null == localSrv1) || (null == localSrv2)) {
            return null;
        }
        
        String jobName = job.getName();
        struct_status_info jobState = localSrv1.get_model().get_ha_status_info();
        int index = (jobState == null ? -1 : jobState.indexOfJobName(jobName));
        if ((index != -1) && (RoseSys.isActiveJob(jobState.getGlobalAppServiceState(index)))
                && (RoseSys.isActiveJob(jobState.getAppServiceState(index)))) {
            return localSrv1;
        }
        
        jobState = localSrv2.get_model().get_ha_status_info();
        index = (jobState == null ? -1 : jobState.indexOfJobName(jobName));
        if ((index != -1) && (RoseSys.isActiveJob(jobState.getGlobalAppServiceState(index)))
                && (RoseSys.isActiveJob(jobState.getAppServiceState(index)))) {
            return localSrv2;
        }

        IOServer remoteSrv = null;
        // A remote host id that is valid but unknown makes this return null without trying index
        // 1.
        if (job.getGlobal().isValidRemoteHostId(0)) {
            remoteSrv = IOServerManager.getInstance()._find_server_by_hostid(job.getGlobal().getRemoteHostIdByIndex(0));
            if (remoteSrv == null) {
                return null;
            }
            Vector<struct_app_service_object> jobList = remoteSrv.get_model().get_ha_job_list();
            if (jobList != null) {
                // Takes the remote job name from the last job whose global guid matches, and keeps
                // the local name if none matches.
                for (struct_app_service_object app : jobList) {
                    if (job.getGlobal().getGuid().isEqual(app.getGlobal().getGuid())) {
                        jobName = app.getName();
                    }
                }
                jobState = remoteSrv.get_model().get_ha_status_info();
                // A missing status counts as not found, as for the local servers.
                index = (jobState == null ? -1 : jobState.indexOfJobName(jobName));
                
                if ((index != -1) && (RoseSys.isActiveJob(jobState.getGlobalAppServiceState(index)))
                        && (RoseSys.isActiveJob(jobState.getAppServiceState(index)))) {
                    return remoteSrv;
                }
            }
        }
        
        // Reached when the first remote host is invalid, has no job list, or is not active there.
        // jobName keeps any name taken from the first remote server when this one has no matching
        // job.
        if (job.getGlobal().isValidRemoteHostId(1)) {
            remoteSrv = IOServerManager.getInstance()._find_server_by_hostid(job.getGlobal().getRemoteHostIdByIndex(1));
            if (remoteSrv == null) {
                return null;
            }
            Vector<struct_app_service_object> jobList = remoteSrv.get_model().get_ha_job_list();
            if (jobList != null) {
                for (struct_app_service_object app : jobList) {
                    if (job.getGlobal().getGuid().isEqual(app.getGlobal().getGuid())) {
                        jobName = app.getName();
                    }
                }
                jobState = remoteSrv.get_model().get_ha_status_info();
                index = (jobState == null ? -1 : jobState.indexOfJobName(jobName));
                
                if ((index != -1) && (RoseSys.isActiveJob(jobState.getGlobalAppServiceState(index)))
                        && (RoseSys.isActiveJob(jobState.getAppServiceState(index)))) {
                    return remoteSrv;
                }
            }
        }
        
        return null;
    }

    /**
     * A null server gives 502 without sending a command. Otherwise the server's error code is
     * returned as it is.
     */
    public static int deleteConnection(int connId, IOServer ioSrv) {
        if (null == ioSrv) {
            return 502;
        }
        struct_connection_id param = new struct_connection_id();
        param.setConnID(connId);
        PrServerCmdResult result = ioSrv.executeCommand(PrServerCmd.CLIENT_CMD_DEL_CONNECT, param);
        
        return result.getError();
    }

    /**
     * A null struct, or a server that is not ready, gives 502 before any command. Otherwise the
     * append set is sent as given, and the error code is returned.
     */
    public static int createAppendApplication(struct_append_application_set struct,
            IOServer ioSrv) {
        if ((null == struct) || !isServerReady(ioSrv)) {
            return 502;
        }

        int cmd = 2386;
        PrServerCmdResult result = ioSrv.exec_server_cmd(cmd, struct, true);
        return result.getError();
    }

    /**
     * A job or append name that RoseString.isNull accepts, or a server that is not ready, gives
     * 502 before any command is sent.
     */
    public static int bringInAppendApplication(String jobName, String appName, IOServer ioSrv) {
        if (RoseString.isNull(jobName) || RoseString.isNull(appName) || !isServerReady(ioSrv)) {
            return 502;
        }
        int cmd = 2389;
        struct_append_application_mark struct = new struct_append_application_mark();
        struct.setJobName(jobName);
        struct.setAppendName(appName);

        PrServerCmdResult result = ioSrv.exec_server_cmd(cmd, struct, true);
        return result.getError();
    }

    /**
     * The target is the server where the job is active but its global is not; localSrv2 may be
     * null here, unlike in getGlobalActiveServer.
     */
    public static IOServer getGlobalCnnTgtSrv(struct_app_service_object job, IOServer localSrv1, IOServer localSrv2) {
        if ((null == job) || (null == localSrv1)) {
            return null;
        }
        
        String jobName = job.getName();
        int index = -1;
        struct_status_info jobState = localSrv1.get_model().get_ha_status_info();
        if (jobState != null) {
            index = jobState.indexOfJobName(jobName);
            if ((index != -1) && (!RoseSys.isActiveJob(jobState.getGlobalAppServiceState(index)))
                    && (RoseSys.isActiveJob(jobState.getAppServiceState(index)))) {
                return localSrv1;
            }
        }

        if (localSrv2 != null) {
            jobState = localSrv2.get_model().get_ha_status_info();
            if (jobState != null) {
                index = jobState.indexOfJobName(jobName);
                if ((index != -1) && (!RoseSys.isActiveJob(jobState.getGlobalAppServiceState(index)))
                        && (RoseSys.isActiveJob(jobState.getAppServiceState(index)))) {
                    return localSrv2;
                }
            }
        }
        
        IOServer remoteSrv = null;
        // Unlike getGlobalActiveServer, an unknown remote host is skipped here and the next index
        // is still tried.
        if (job.getGlobal().isValidRemoteHostId(0)) {
            remoteSrv = IOServerManager.getInstance()._find_server_by_hostid(job.getGlobal().getRemoteHostIdByIndex(0));
            if (remoteSrv != null) {
                Vector<struct_app_service_object> jobList = remoteSrv.get_model().get_ha_job_list();
                if (jobList != null) {
                    for (struct_app_service_object app : jobList) {
                        if (job.getGlobal().getGuid().isEqual(app.getGlobal().getGuid())) {
                            jobName = app.getName();
                        }
                    }
                    jobState = remoteSrv.get_model().get_ha_status_info();
                    index = (jobState == null ? -1 : jobState.indexOfJobName(jobName));
                    
                    if ((index != -1) && (!RoseSys.isActiveJob(jobState.getGlobalAppServiceState(index)))
                            && (RoseSys.isActiveJob(jobState.getAppServiceState(index)))) {
                        return remoteSrv;
                    }
                }
            }
        }
        
        if (job.getGlobal().isValidRemoteHostId(1)) {
            remoteSrv = IOServerManager.getInstance()._find_server_by_hostid(job.getGlobal().getRemoteHostIdByIndex(1));
            if (remoteSrv != null) {
                Vector<struct_app_service_object> jobList = remoteSrv.get_model().get_ha_job_list();
                if (jobList != null) {
                    for (struct_app_service_object app : jobList) {
                        if (job.getGlobal().getGuid().isEqual(app.getGlobal().getGuid())) {
                            jobName = app.getName();
                        }
                    }
                    jobState = remoteSrv.get_model().get_ha_status_info();
                    index = (jobState == null ? -1 : jobState.indexOfJobName(jobName));
                    
                    if ((index != -1) && (!RoseSys.isActiveJob(jobState.getGlobalAppServiceState(index)))
                            && (RoseSys.isActiveJob(jobState.getAppServiceState(index)))) {
                    	return remoteSrv;
                    }
                }
            }
        }
        
        return null;
    }
    
    /**
     * Unlike getGlobalCnnSourceStatus, the status is matched by the default global connection name
     * and needs only that the local job appears in the HA status, active or not. The source status
     * list must not be null.
     */
    public static struct_connection_status getGlobalCnnStatus(StructRsbGUID globalGuid,
            IOServer srv) {
        if (null == srv) {
            return null;
        }
        String localJobName = getLocalCnnNameByGlobalGuid(globalGuid, srv);
        if (RoseString.isNull(localJobName)) {
            return null;
        }

        String globalCnntName = getDefaultGlobalCnnName(globalGuid);
        IOServerModel srvModel = srv.get_model();
        struct_status_info jobState = srvModel.get_ha_status_info();
        Vector<struct_connection_status> sourceStatusList = srvModel.get_source_connect_status();

        for (struct_connection_status cnnStatus : sourceStatusList) {
            if (globalCnntName.equals(cnnStatus.getConnectName())) {
                int index = (jobState == null ? -1 : jobState.indexOfJobName(localJobName));
                if (index != -1) {
                    return cnnStatus;
                }
            }
        }

        return null;
    }
    
    /**
     * Looks up the source dataset named by the matching global connection. Null when no such
     * connection exists.
     */
    public static struct_client_dataset getGlobalDataset(StructRsbGUID globalGuid, IOServer ioSrv) {
        struct_connection_status cnn = getGlobalCnnStatus(globalGuid, ioSrv);
        if (null == cnn) {
            return null;
        }

        struct_client_dataset dataset = ioSrv.get_model().get_source_dataset(
                cnn.getDatasetName());
        return dataset;
    }

    /**
     * Scans getAllServer, which also marks every server with setCreateSrc(1), and returns the
     * first server name that has a qualifying source status, or "".
     */
    public static String getGlobalCnnSourceSrvName(StructRsbGUID guid) {
        List<IOServer> srvList = RoseSys.getAllServer();
        for (IOServer srv : srvList) {
            if (null != RoseSys.getGlobalCnnSourceStatus(guid, srv)) {
                return srv.getServerName();
            }
        }
        return "";
    }
    
    /**
     * Matches target statuses the way the source lookup matches source statuses, but requires the
     * job to be active while its global is not. Example: matching statuses in states 8 then 3
     * return the state-3 one; if all are state 8, the last of them is returned.
     */
    public static struct_target_connection_status getGlobalCnnTargetStatus(StructRsbGUID globalGuid, IOServer srv, String sourceSrvName) {
        struct_target_connection_status retStatus = null;
        String localJobName = getLocalCnnNameByGlobalGuid(globalGuid, srv);
        if (RoseString.isNull(localJobName)) {
            return null;
        }

        IOServerModel srvModel = srv.get_model();
        struct_status_info jobState = srvModel.get_ha_status_info();
        Vector<struct_target_connection_status> targetStatusList = srvModel.get_target_connect_status();
        for (struct_target_connection_status cnnStatus : targetStatusList) {
            if (globalGuid.isEqual(cnnStatus.getConnectionName())) {
                int index = jobState.indexOfJobName(localJobName);
                if ((index != -1) && (!RoseSys.isActiveJob(jobState.getGlobalAppServiceState(index)))
                        && (RoseSys.isActiveJob(jobState.getAppServiceState(index)))) {
                    retStatus = cnnStatus;
                    // A status in state 8 is kept only as a fallback; any other matching state is
                    // returned at once.
                    if(retStatus.getState()!=8){
                    	return cnnStatus;
                    }
                }
            }
        }
        return retStatus;
    }

	/**
	 * Builds the chooser without showing it. The plain license filter is the selected one, and a
	 * host-specific filter is added as a second choice.
	 */
	public static RFileChooser showSelectLicenseDialog(Component parent, String hostId) {

        RFileChooser dlgChooseFile = new RFileChooser();
        dlgChooseFile.setDialogType(JFileChooser.OPEN_DIALOG);

        LicenseFileFilter filter = new LicenseFileFilter();
        dlgChooseFile.addChoosableFileFilter(filter);
        dlgChooseFile.setFileFilter(filter);

        dlgChooseFile.addChoosableFileFilter(new LicenseFileFilter(hostId));
		return dlgChooseFile;

	}
	
	/**
	 * Returns null when the file cannot be opened or closed; otherwise tag_i holds the server
	 * error code, and on success tag_b is true and tag_o holds the reloaded license.
	 */
	public static RoseObject doSetLicense(IOServer ioSrv, String filePath) {
		File file = new File(filePath);
		RoseObject retObj = new RoseObject();
		
		DataInputStream input = null;
		try{
			input = new DataInputStream(new FileInputStream(file));
		}catch(FileNotFoundException e){
			e.printStackTrace();
			return null;
		}
		
		Vector<Byte> byteStream = new Vector<Byte>(); 
		byte[] byteArry = null;
		try {
			// Reads one byte at a time until readByte throws EOFException, which is the normal way
			// out of this loop; the byte array is built only in that handler.
			while(true){
				byte onebyte = input.readByte();
				byteStream.add(onebyte);
			}
	
		} catch (EOFException e) {
			// drop trailing CR/LF bytes
			int realByteLen = 0;
			// The loop stops at i > 0, so byte 0 is never checked; a file of only CR/LF bytes, or
			// of a single byte, leaves realByteLen at 0 and an empty license is sent.
			for(int i=byteStream.size()-1;i>0;i--){
				if(byteStream.get(i)!=0x0D&&byteStream.get(i)!=0x0A){
					realByteLen = i+1;
					break;
				}
			}
			
			// Example: the bytes A, B, CR, LF give realByteLen 2, so only A and B are copied into
			// the array.
			byteArry = new byte[realByteLen];
			for(int i=0;i<realByteLen;i++){
				byteArry[i] = byteStream.get(i);
			}
		}catch(Exception e){
				
		}
		try {
			input.close();
		} catch (IOException e) {
			return null;
		}

		StructSetLicense license = new StructSetLicense();
		license.setData(byteArry);

		// The license bytes go out in one command, and the server's error code decides both the
		// log entry and the returned tag_i.
		PrServerCmdResult out = ioSrv.exec_server_cmd(
				2337, license, true);
		String srvName = ioSrv.getServerName();
		int ret = out.getError();

		if (0 == ret) {
			GuiCenter.addInformationLog(true, 76, 0, srvName, null);

			// 更新IOServer model中有关license的数据
			ioSrv.get_model().loadLicense();
			retObj.tag_o = ioSrv.get_model().getLicense();
			retObj.tag_b = true;
		} else {
			GuiCenter.addErrorLog(true, 77, ret, srvName, null);
		}
		retObj.tag_i = ret;

		return retObj;
	}

	/**
	 * Keeps servers that are online, HA alive and not excluded, in manager order. A null exclusion
	 * list excludes nothing.
	 */
	public static List<IOServer> getOnlineServerList(List<IOServer> exclueSrvList) {
		if (null == exclueSrvList) {
			exclueSrvList = new ArrayList<IOServer>();
		}
		List<IOServer> list = new ArrayList<IOServer>();
		List<IOServer> ioSrvList = IOServerManager.getInstance().getServerList();
		IOServer ioSrv;
		for (int index = 0; index < ioSrvList.size(); ++index) {
			ioSrv = ioSrvList.get(index);
			if (!ioSrv.is_online() || !ioSrv.get_model().is_ha_alive()
					|| exclueSrvList.contains(ioSrv)) {
				continue;
			}
			list.add(ioSrv);
		}
		return list;
	}

	public static boolean isSingleHostGroup(StructRsbGUID guid, IOServer ioSrv) {
		// ioSrv must not be null. A group the cached model does not hold gives false.
		StructHAGroupInfo grp = ioSrv.get_model().get_ha_group_info(guid);
		if (null == grp) {
			return false;
		}
		// True when the group lists this server's own host as remote, which is how a single-host
		// group is stored.
		return grp.IsRemoteInGroup(ioSrv.get_host_id());
	}

	/**
	 * -1 when the host or the job is unknown; otherwise the sign from the job's base.
	 */
	public static int getJobSign(StructRsbGUID globalGuid, String hostId) {
		IOServer ioSrv = RoseSys.getIoServerByHostId(hostId);
		return null == ioSrv ? -1 : getJobSign(globalGuid, ioSrv);
	}

	public static int getJobSign(StructRsbGUID globalGuid, IOServer ioSrv) {
		struct_app_service_object job = getJobByGlobalGuid(globalGuid, ioSrv);
		return (null == job) ? -1 : job.getBase().getJobSign();
	}

	/**
	 * Both methods build the same GlobalUpdatedEvent message; they differ only in whether
	 * MsgCenter.post_message or send_message delivers it.
	 */
	public static void postGlobalUpdatedMessage(IOServer ioSrv,
			List<RoseObject> itemList, Object owner) {
		MsgObject msg = new MsgObject(SysMsg.MSG_REFRESH_GLOBAL_UPDATED, owner);
		msg.tag_o = new GlobalUpdatedEvent(ioSrv, itemList);
		MsgCenter.post_message(msg);
	}
	
	public static void sendGlobalUpdatedMessage(IOServer ioSrv,
			List<RoseObject> itemList, Object owner) {
		MsgObject msg = new MsgObject(SysMsg.MSG_REFRESH_GLOBAL_UPDATED, owner);
		msg.tag_o = new GlobalUpdatedEvent(ioSrv, itemList);
		MsgCenter.send_message(msg);
	}

	/**
	 * Sets fixed dataset strategy defaults, then picks the shutdown-take value by OEM flags: the
	 * listed group of OEM builds gets 1 plus the shutdown-take connection flag, builds without an
	 * OEM flag and one other build get 1 alone, and the rest get 0.
	 */
	public static void setJobStrategyDefaultValue(
			struct_app_service_object job) {
		if (null == job) {
			return;
		}
		job.getBase().setUseDataset(true);
		job.getDataset().setVerifyBringIn(true);
		job.getDataset().setVerifyTakeOver(false);
		job.getDataset().setShutdownTake(true);
		// 默认对错误切换的时候进行开关
		job.getDataset().setErrorSwitch(true);

		StructResDataset resDs = job.getDataset();
		if (!RoseConst.isOEMHytera && !RoseConst.isOemGoldWind
				&& !RoseConst.isOemSunYard && !RoseConst.isOemAnchor
				&& !RoseConst.isOemNuctech && !RoseConst.isOemDRAnchor) {
			if (RoseConst.isOemNone || RoseConst.isOemThunder) {
				resDs.setShutdownTakeDataSame((byte) 1);
			} else {
				resDs.setShutdownTakeDataSame((byte) 0);
			}
		} else {
			resDs.setShutdownTakeDataSame((byte) 1);
			resDs.setShutdownTakeCnn(true);
		}

		// The strict-same-time values are reset to 0 last, for every build.
		job.getDataset().setDataStrictSameTime(0);
		job.getDataset().setdwDataStrictSameValue(0);
	}
	
	/**
	 * Reloads the cached model in a fixed order (HA status, dataset, jobs, paths, connection
	 * status), then the resource module's system info and cache when that module is on. Only a
	 * null server gives false.
	 */
	public static boolean refreshCache(IOServer ioSrv){
		if(null==ioSrv){
			return false;
		}
		
		ioSrv.get_model().load_ha_status_info();
		ioSrv.get_model().load_dataset();
		ioSrv.get_model().load_ha_job_info();
		ioSrv.get_model().load_ha_path_info();
		ioSrv.get_model().load_connection_status();
		
		if(RoseConst.SUPPORT_RESMGR_MODULE){
			ioSrv.getResIOSrv().refreshSystemInfo();
			ioSrv.getResIOSrv().refreshCache();
		}
		return true;
	}

	/**
	 * These resource NIC helpers return null when the resource module is off. When it is on, ioSrv
	 * must not be null, since its resource cache is read directly.
	 */
	public static StructNicList getResNicByIOServer(IOServer ioSrv) {
		if(RoseConst.SUPPORT_RESMGR_MODULE){
			return ioSrv.getResIOSrv().getResourceCache().getNicList();
		}
		return null;
    }

	public static StructNicListStatus getResNicStatusByIOServer(IOServer ioSrv) {
		if(RoseConst.SUPPORT_RESMGR_MODULE){
			return ioSrv.getResIOSrv().getResourceCache().getNicListStatus();
		}
		return null;
	}

	/**
	 * 0 is returned without a call when the module is off. Otherwise the true flag goes to
	 * setNicCheckParam, and its result is returned.
	 */
	public static int setResNicByIOServer(IOServer ioSrv, StructNicInfo nicInfo) {
		if(RoseConst.SUPPORT_RESMGR_MODULE){
			return ioSrv.getResIOSrv().getResourceCache().setNicCheckParam(nicInfo, true);
		}
		
		return 0;
	}

	public static StructHAGroupInfo getTwoServerGroup(IOServer ioSrv1, IOServer ioSrv2) {
		if (null == ioSrv1 || null == ioSrv2) {
			return null;
		}
		// ioSrv1's group for ioSrv2 is needed first; if it is missing, ioSrv2 is not checked at
		// all.
		StructHAGroupInfo grp = RoseSys.getGroupInfo(ioSrv1, ioSrv2.get_host_id());
		if (null == grp) {
			return null;
		}
		// Both servers must hold a group for each other; for the same server, the first lookup is
		// enough.
		return ioSrv1.equals(ioSrv2) ? grp : RoseSys.getGroupInfo(ioSrv2,
				ioSrv1.get_host_id());
	}

	public static IOServer getLocalServer() {
		String hostName = RoseTools.getHostName();
		Vector<IOServer> tmpSrvList = new Vector<IOServer>();
		// All matching servers are collected, but only the first is returned. No match gives null.
		List<IOServer> srvList = RoseSys.getAllServer();

		for (IOServer srv : srvList) {
			// Matches the machine's host name to server names ignoring case; the first match in
			// getAllServer order, which is reversed, is returned.
			if (srv.getServerName().equalsIgnoreCase(hostName)) {
				tmpSrvList.addElement(srv);
			}
		}

		if (tmpSrvList.isEmpty()) {
			return null;
		}

		return tmpSrvList.get(0);
	}
	
	public static StructResIp.StructHAIpAddr getAValideIpV4Addr(IOServer ioSrv){
		if(ioSrv==null){
			return null;
		}
		
		boolean ipExist = false; 
		StructResIp.StructHAIpAddr ipAddr = new StructResIp.StructHAIpAddr();
		
		String ip = ioSrv.get_sock_info().get_ip();
		// A missing or loopback socket ip falls back to the first HA NIC with an IPv4 address,
		// with that NIC's prefix length; a direct ip gets prefix 0.
		if(ip==null || RoseString.isEqual(ip, "127.0.0.1")){
			Vector<StructSysNic> nicList = ioSrv.get_model().getHANicList();
			if (null == nicList) {
				return null;
			}
			
			// Null NIC entries are skipped. Only address 0 of the first NIC with an IPv4 address
			// is used.
			for(StructSysNic nic:nicList){
				if(nic==null){
					continue;
				}
				if(nic.getIpv4Count()>0){
					ipAddr.setIPV4Address(nic.getIPV4(0), nic.getPrefixLen(0));
					ipExist = true;
					break;
				}
			}
			
			if(!ipExist){
				return null;
			}			
		}else{
			// A socket ip that is not a valid IPv4 string gives null, without falling back to the
			// NICs.
			if(!RoseTools.isValidIpv4String(ip)){
				return null;
			}
			ipAddr.setIPV4Address(RoseTools.strToIpv4(ip), 0);
		}
		
		return ipAddr;
	}
	
	/**
	 * Prefix of default global database and connection names; a job's base name is appended to it.
	 */
	public static final String GLOBAL_DB_PREFIX = "GlobalCnn#";

	/**
	 * Example: a job whose base name is X, found on the last server in the list, gives
	 * "GlobalCnn#X"; a guid no server knows gives "GlobalCnn#".
	 */
	public static String getDefaultGlobalDBName(StructRsbGUID globalGuid) {
        Vector<IOServer> list = IOServerManager.getInstance().getServerList();
        String jobName = "";
        IOServer ios;
        struct_app_service_object job;
        for(int i=0; i<list.size(); ++i){
        	ios = list.get(i);
        	
        	// Keeps the name from the last server that has the job, so the name can depend on
        	// server order; none found gives just the prefix.
        	job = ios.queryJobByGlobalGuid(globalGuid);
        	
        	if (null!=job) {
				jobName = job.getBase().getName();
            }
        }
       return GLOBAL_DB_PREFIX + jobName;
    }
	
    /**
     * Connection names and database names are built the same way, so both follow any change to
     * getDefaultGlobalDBName.
     */
    public static String getDefaultGlobalCnnName(StructRsbGUID globalGuid) {
        return getDefaultGlobalDBName(globalGuid);
    }
    
    /**
     * An online server uses the cached system info or, when it is missing, asks the server once.
     * An offline server reads the addresses saved in GuiConfig under its host id. Both paths keep
     * only the text before the first space.
     */
    public static Vector<String> getIpAddressInCfgOrSysInfo(IOServer server) {
		Vector<String> ipVector = new Vector<String>();
		String[] ipArray;
		StructNetworkNic[] nicList;
		StructSysInfo sysInfo;
		PrServerCmdResult result;
		String ipAddress;
		
		if (server.is_online()) {
			sysInfo = server.get_model().get_sys_info();
			nicList = null;
			if(null == sysInfo){
				result = server.executeCommand(PrServerCmd.CLIENT_CMD_GET_SYS_INFOR, null);
				if(result.isSuccessful()){
					nicList = ((StructSysInfo) result.getObject()).getNetworkIpList();
				}
			}else{
				nicList = sysInfo.getNetworkIpList();
			}

			if (null != nicList) {
				for (StructNetworkNic nic : nicList) {
					ipArray = nic.getIpStringList();
					for (String ip : ipArray) {
						// Keeps only the text before the first space in each address string.
						ipAddress = ip.split(" ")[0].trim();
						ipVector.add(ipAddress);
					}
				}
			}
		} else {
			ipArray = GuiConfig.getIPArray(server.get_host_id());
			if (null != ipArray) {
				for (int index = 0; index < ipArray.length; index++) {
					ipAddress = ipArray[index].split(" ")[0].trim();
					ipVector.add(ipAddress);
				}
			}
		}
		
		return ipVector;
	}
    
    /**
     * initialize runs through executeAsyncMethod with dlgParent, before the dialog is centred and
     * shown.
     */
    public static void doUserManager(JFrame dlgParent, IOServer ioServer) {
        DlgUserManager dlg = new DlgUserManager(dlgParent);

        RoseTools.executeAsyncMethod(dlgParent, dlg, "initialize", ioServer);

        RoseTools.toCenter(dlg);
        dlg.setVisible(true);
    }
    
    public static IOServer getServerByHostGuid(String hostGuid) {
        return IOServerManager.getInstance().findServerByHostGuid(hostGuid);
    }

    /**
     * Converts the matching address's prefix length to a mask string with prefix2mask and
     * toIPString. An ip not found on any NIC gives "". The cached system info must exist.
     */
    public static String getMaskStrByIpInSrv(IOServer srv, String ipStr) {
        StructSysInfo sysInfo = srv.get_model().get_sys_info();
        StructNetworkNic[] nicArr = sysInfo.getNetworkIpList();
        for (int i = 0; i < nicArr.length; i++) {
            StructNetworkNic nic = nicArr[i];
            StructIpAddr[] ipAddrArr = nic.getIpList();
            for (int j = 0; j < ipAddrArr.length; j++) {
                StructIpAddr ipAddr = ipAddrArr[j];
                if (ipAddr.getIpString().equals(ipStr)) {
                    return RoseTools.toIPString(RoseTools.prefix2mask((byte) ipAddr.getPrefix()));
                }
            }
        }
        return "";
    }
    
    /**
     * Same scan as getMaskStrByIpInSrv, returning only whether the ip is present.
     */
    public static boolean isExsitIpInSrv(IOServer srv, String ipStr) {
        StructSysInfo sysInfo = srv.get_model().get_sys_info();
        StructNetworkNic[] nicArr = sysInfo.getNetworkIpList();
        for (int i = 0; i < nicArr.length; i++) {
            StructNetworkNic nic = nicArr[i];
            StructIpAddr[] ipAddrArr = nic.getIpList();
            for (int j = 0; j < ipAddrArr.length; j++) {
                StructIpAddr ipAddr = ipAddrArr[j];
                if (ipAddr.getIpString().equals(ipStr)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An empty vector gives false.
     */
    public static boolean isExitsInvalidRuleId(Vector<struct_dataset_rule> vec) {
        for (struct_dataset_rule rule : vec) {
            // 0xFF as a byte is -1 and marks an invalid rule id.
            if (rule.ruleId == (byte) 0xFF) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty vector, or one holding only invalid ids, gives 0.
     */
    public static byte findMaxRuleId(Vector<struct_dataset_rule> vec) {
        byte ret = 0;
        for (struct_dataset_rule rule : vec) {
            if (rule.ruleId == (byte) 0xFF) {
                continue;
            }
            // ruleId is a signed byte, so ids above 127 are negative and never become the maximum.
            // Example: ids 3 and 200 give 3.
            ret = (byte) Math.max(rule.ruleId, ret);
        }
        return ret;
    }
    
    /**
     * Builds a topology panel only to read its data: heartbeat info goes to tag_o and the link
     * list to extend. The same server list is passed as both lists to initialize.
     */
    public static RoseObject getHeartAndLink(List<IOServer> ioSrvs, EnumHbtLinkshowType type) {
        PanelAllSrvsNetTopology_new pnl = new PanelAllSrvsNetTopology_new();
        pnl.initialize(ioSrvs, ioSrvs, false, type);
        RoseObject retObj = new RoseObject();
        retObj.tag_o = pnl.getHbtInfoList();
        retObj.extend = pnl.getLinkList();
        return retObj;
    }
    
    /**
     * Gathers one job's configuration from activeSrv: base, upgrade, strategy, IP and the optional
     * schedule and switch-back parts, then resource data and dataset. When a connection exists, it
     * adds the connection parameters, the diff-verify flag and two schedules.
     */
    public static JobConfig getJob(IOServer activeSrv, struct_app_service_object job, ClusterHostManager clusterHostMgr) {
        JobConfig instance = new JobConfig();
        instance.setActiveHostId(activeSrv.get_host_id());
        instance.setBase(job.getBase());
        instance.setUpgrade(job.getUpgrade());
        instance.setStrategy(job.getDataset());
        instance.setResIp(job.getIp());
        if (RoseConst.SUPPORT_JOB_SCHEDULE) {
            instance.setJobSchedule(job.getJobSchedule());
        }
        if (RoseConst.isSupportAutoSwitchBack) {
            instance.setJobAutoSwitch(job.getJobAutoSwitch());
        }
        
        // A failure reading resource data is printed and skipped, so the job config is still
        // returned without it.
        try {
            instance.setResData(ResManager.getResConfigFileObj(activeSrv.getResIOSrv(), new ResourceManager(clusterHostMgr),
                    job.getBase().getResGuid().getGuidString(), true));
        } catch (Exception e) {
            e.printStackTrace();
        }

        instance.setDataset(activeSrv.queryDataset(job.getName()));

        struct_connection_status status = activeSrv.queryConnection(job.getName());
        // Without a connection, the connection, diff and schedule fields are left unset.
        if (null == status) {
            return instance;
        }
        int cnnId = status.getConnectID();
        instance.setConnection(activeSrv.queryConnectionParam(cnnId));
        struct_dif_verify diff = activeSrv.queryDiffVerify(cnnId);
        instance.setUseDiff(null == diff ? false : diff.isUsed());
        
        struct_connection_id connectIdStruct = new struct_connection_id();
        connectIdStruct.setConnID(cnnId);
        
        PrServerCmdResult out = activeSrv.exec_server_cmd(PrServerCmd.CLIENT_CMD_QUERY_SNAPSHOT_SCHEDULE, connectIdStruct, true);
        // Each schedule query is optional; a failed command leaves only that field unset.
        if(out.isSuccessful()) {
            instance.setSnapshotSchedule((MR_SnapshotSchedule)out.getObject());
        }
        
        out = activeSrv.exec_server_cmd(PrServerCmd.CLIENT_CMD_GET_VERIFY_T_SCHEDULE, connectIdStruct, true);
        if (out.isSuccessful()) {
            instance.setScheduleList((struct_schedule_list) out.getObject());
        }

        return instance;
    }
    
    /**
     * Both branches of each OEM and OS test build the same name; only the separator depends on
     * whether user.dir holds a '/'.
     */
    public static String getEtcDir(){
    	String path = System.getProperty("user.dir");
    	String dirname = "";
		if(path.indexOf('/')!=-1){
			if (SysDefine.isCurOSWindows){
				if(RoseProduct.OEM_DEF == 9) {
                    dirname = path + "/etc";
                }else{
                    dirname = path + "/etc";
                }
			} else {
				if(RoseProduct.OEM_DEF == 9) {
                    dirname = path + "/etc";
                }else{
                    dirname = path + "/etc";
                }
			}
			
			// Returns the path of tmp.conf inside the etc directory, not the directory itself.
			path = dirname+"/tmp.conf";
		}else{
			if (SysDefine.isCurOSWindows){
				if(RoseProduct.OEM_DEF == 9) {
                    dirname = path + "\\etc";
                }else{
                    dirname = path + "\\etc";
                }
			} else {
				if(RoseProduct.OEM_DEF == 9) {
                    dirname = path + "\\etc";
                }else{
                    dirname = path + "\\etc";
                }
			}
			
			path = dirname+"\\tmp.conf";
		}
		return path;
    }
    
    /**
     * Writes obj to the file at path, reads it back as UTF-8 with CRLF line ends, then deletes the
     * file. A write error returns "", and a read error returns what was read so far.
     */
    public static String getConfigFileContent(String path, BackupAllJobsObject obj) {
        String fileContent = "";
        ConfigFileOutput out = null;
        try {
            out = ConfigFileStreamFactory.getFileOutput(path);
            // The object is written under the unit name "ConfigUnit", and the stream is closed in
            // finally whether or not the write failed.
            ConfigFileStreamFactory.writeConfigFileObject(out, "ConfigUnit", obj);
            out.flush();
        } catch (IOException e) {
            return "";
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path),
                    "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line, the last included, gets a CRLF, so a non-empty result always ends
                // with CRLF.
                fileContent += line + "\r\n";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally { // files read finished
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // delete the tmp file
            try {
                File tmpFile = new File(path);
                if (tmpFile.isFile() && tmpFile.exists()) {
                    // The temporary file is deleted even when reading failed.
                    tmpFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileContent;
    }
    
    /**
     * tag_b is true and extend holds the first group only when the checks pass; otherwise tag_s
     * holds the reason. A single server is paired with itself.
     */
    public static RoseObject checkAndGetLocalData(List<IOServer> srvs) {
        RoseObject retObj = new RoseObject();
        IOServer oneSrv = null;
        IOServer otherSrv = null;
        // srvs must hold at least one entry. With one, or with three or more, only the first is
        // used and paired with itself.
        if (srvs.size() == 2) {
            oneSrv = srvs.get(0);
            otherSrv = srvs.get(1);
        } else {
            oneSrv = srvs.get(0);
            otherSrv = srvs.get(0);
        }

        if (null == oneSrv) {
            retObj.tag_s = "Data cache error";
            return retObj;
        }

        // A missing or empty group list is treated like a missing group.
        Vector<StructHAGroupInfo> grpList = oneSrv.get_model().get_ha_group_list();
        StructHAGroupInfo grp = (null == grpList || grpList.isEmpty()) ? null : grpList.elementAt(0);
        if (null == grp) {
            retObj.tag_s = oneSrv.getServerName() + " data cache error";
            return retObj;
        }

        // When the first group's remote host is oneSrv itself, the group is single-host and
        // otherSrv is not checked.
        if (grp.getRemoteHostID().equals(oneSrv.get_host_id())) {
            otherSrv = oneSrv;
        } else {
            if (null == otherSrv) {
                retObj.tag_s = GuiLanguageTools.getResource("MSGBOX_TOW_SERVER_IS_NOT_SAME_GROUP");
                return retObj;
            } else if (!RoseSys.isServerReady(otherSrv)) {
                retObj.tag_s = otherSrv.getServerName() + " is offline or error";
                return retObj;
            } else if (otherSrv.get_model().get_ha_group_list().elementAt(0) == null) {
                retObj.tag_s = GuiLanguageTools.getResource("MSGBOX_TOW_SERVER_IS_NOT_SAME_GROUP");
                return retObj;
            }
        }
        // Only oneSrv's first group is returned, even when it holds several.
        retObj.extend = grp;
        retObj.tag_b = true;
        return retObj;
    }
    
    /**
     * With one server, that server is both big and small host and no heartbeat data is collected.
     * With two, the roles follow isBigServer for the group, and heartbeats and links come from a
     * topology panel.
     */
    public static ClusterConfig buildClusterConfig(List<IOServer> ioSrvs, StructHAGroupInfo grpInfo) {
        ClusterConfig cluster = new ClusterConfig();
        cluster.setClusterName(grpInfo.getClusterName());

        IOServer oneSrv, otherSrv, activeSrv;
        if (ioSrvs.size() == 1) {
            activeSrv = ioSrvs.get(0);
            oneSrv = ioSrvs.get(0);
            otherSrv = oneSrv;
            cluster.setBigHostId(activeSrv.get_host_id());
            cluster.setSmallHostId(activeSrv.get_host_id());
        } else {
            oneSrv = ioSrvs.get(0);
            otherSrv = ioSrvs.get(1);
            if (oneSrv.isBigServer(grpInfo.getGuid())) {
                cluster.setBigHostId(oneSrv.get_host_id());
                cluster.setSmallHostId(otherSrv.get_host_id());
            } else {
                cluster.setSmallHostId(oneSrv.get_host_id());
                cluster.setBigHostId(otherSrv.get_host_id());
            }
            
            RoseObject hbtLink = RoseSys.getHeartAndLink(ioSrvs, EnumHbtLinkshowType.showType_local);
            if (null != hbtLink) {
                cluster.setHbts((StructHbtList) hbtLink.tag_o);
                cluster.setLinks((struct_tcpcom_link_group_list) hbtLink.extend);
            }
        }

        // Looks the cluster up by group guid first, then by the two host ids. Without one, the
        // config is returned with no jobs.
        ClusterHostManager clusterHostMgr = RoseSys.queryClusterHostManager(grpInfo.getGuid());
        if (null == clusterHostMgr) {
            clusterHostMgr = RoseSys.queryClusterDataModel(oneSrv.get_host_id(), otherSrv.get_host_id());
        }
        if (null == clusterHostMgr) {
            return cluster;
        }
        // Jobs come from the first server's cached job list, which must not be null.
        Vector<struct_app_service_object> list = ioSrvs.get(0).get_model().get_ha_job_list();
        List<JobConfig> jobList = new ArrayList<JobConfig>();
        for (struct_app_service_object job : list) {
            // A job not active on oneSrv is read from otherSrv, even if it is not active there
            // either.
            activeSrv = RoseSys.isActiveServer(oneSrv, job.getName()) ? oneSrv : otherSrv;
            jobList.add(RoseSys.getJob(activeSrv, job, clusterHostMgr));
        }
        cluster.setJobList(jobList);
        return cluster;
    }

	/**
	 * Uses the false variant, where "verify" counts as 7.
	 */
	public static byte mergeDBRepStatus(List<ModelDBRepStatus> listMode) {
		
		int ret = mergeDBRepStatus(listMode, false);
		return (byte) ret;
	}

	/**
	 * Folds every rep_state line into one code with priority 9 > 21 > 0 > 7 > 1; an empty list or
	 * no rep_state lines gives -1. Example: lines "stop" and "verify" give 0.
	 */
	public static byte mergeDBRepStatus(List<ModelDBRepStatus> listMode, boolean b) {
		
		// ret stays an int until the final cast, so the empty value -1 becomes byte -1.
		int ret = -1;
		if(!listMode.isEmpty()){
			List<Integer> statusList = new ArrayList<Integer>();
			for(ModelDBRepStatus modelDBRepStatus:listMode){
				String evtData = modelDBRepStatus.getStatus();
				if(RoseString.isNull(evtData)){
					continue;
				}
				// A status may hold several lines, and every line that contains rep_state anywhere
				// is parsed.
				String[] evtDataArr = evtData.split("\n");
				for(String string:evtDataArr){
					string = string.trim();
					if(string.indexOf("rep_state") >-1){
						String[] k2v = string.split("=");		
						// A rep_state line without '=' throws ArrayIndexOutOfBoundsException here.
						String value = k2v[1].trim();
						if(RoseString.isEqual(value, "stop")){
							statusList.add(0);
						}else if(RoseString.isEqual(value, "verify")){
							// "verify" counts as 1 when b is true and as 7 otherwise.
							if(b){
								statusList.add(1);
							}else{
								statusList.add(7);
							}
						}else if(RoseString.isEqual(value, "error")){
							statusList.add(9);
						}else if(RoseString.isEqual(value, "unknown") || RoseString.isEqual(value, "confirm")){
							statusList.add(21);
						}else{
							// Any other value counts as 1, the lowest code in the merge order, so
							// it decides the result only when no line gives 9, 21, 0 or 7.
							statusList.add(1); 
						}
					}
				}
			}
		
			if(!statusList.isEmpty()){
				if(statusList.contains(9)){
					ret = 9;
				}else if(statusList.contains(21)){
					ret = 21;
				}else if(statusList.contains(0)){
					ret = 0;
				}else if(statusList.contains(7)){
					ret = 7;
				}else{
					ret = 1;
				}
			}
		}
		return (byte) ret;
	}
}
