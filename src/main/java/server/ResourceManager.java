/*
 * Implements the resource module's extension interface on top of the cluster and server managers.
 * Hosts are handed out as each IOServer's ResIOServer wrapper, and ResIOServer arguments are
 * unwrapped back to their IOServer. Cluster-wide checks walk the ClusterHostManager's server list,
 * while job lookups scan the HA job lists of the servers returned by RoseSys.getOnlineServerList
 * and match jobs by resource GUID string. The remaining methods open remote path dialogs, run
 * methods asynchronously through RoseTools, or return fixed values.
 */
package server;

import dialog.DlgRemoteDirectory;

import gui.GuiMain;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import manager.ResourceResConfigImp;

import rose.base.InterfaceExtOperate;
import rose.base.InterfaceResConfigPanel;
import rose.base.ResHost;
import rose.res.mode.ResModelResJobInfo;
import rose.res.struct.StructRsbGUID;

import struct.struct_app_service_object;

import sys.RoseSys;

import util.RoseTools;

/**
 * 接口扩展
 * 
 * 
 */
public class ResourceManager implements InterfaceExtOperate {
	private ClusterHostManager cluster;

	public ResourceManager(ClusterHostManager cluster) {
		this.cluster = cluster;
	}

	public boolean execAsyncMethod(Window parent, Object owner,
			String method, Object[] params) {
		return RoseTools.executeAsyncMethod(parent, owner, method, params);
	}

	/**
	 * Returns an empty vector when no cluster manager is set; servers with no IOServer are already
	 * dropped by getClusterServerList.
	 */
	public Vector<ResHost> getClusterAllServer() {
		List<IOServer> ioSrvList = getClusterServerList();
		if (null == ioSrvList) {
			return new Vector<ResHost>();
		}

		Vector<ResHost> list = new Vector<ResHost>();
		for (IOServer elem : ioSrvList) {
			list.add(elem.getResIOSrv());
		}
		return list;
	}

	public int getHeartBeatCnt() {
		return 1;
	}

	public Vector<ResHost> getRelationServer(ResHost host) {
		Vector<ResHost> vec = new Vector<ResHost>();

		// A ResIOServer yields every related server from IOServerManager; any other host comes
		// back as the only element.
		if (host instanceof ResIOServer) {
			List<IOServer> list = IOServerManager.getInstance()
					.getAllRelatedServers(((ResIOServer) host).getIOServer());
			for (IOServer ioSrv : list) {
				vec.add(ioSrv.getResIOSrv());
			}
		} else {
			vec.add(host);
		}

		return vec;
	}

	public Vector<ResHost> getServerVector() {
		Vector<IOServer> ioSrvList = IOServerManager.getInstance()
				.getServerList();
		Vector<ResHost> resIOSrvList = new Vector<ResHost>(ioSrvList.size());
		for (IOServer ioSrv : ioSrvList) {
			resIOSrvList.add(ioSrv.getResIOSrv());
		}

		return resIOSrvList;
	}

	public boolean isExistHbtOk() {
		// A single-host group counts as OK without checking paths.
		if (this.cluster.isSingleHostGroup()) {
			return true;
		}

		int okCount = 0;
		// The maximum OK path count over all cluster servers is taken, so one server with any OK
		// path is enough; for counts 0 and 2 the maximum is 2 and the result is true.
		for (ClusterHostServer cluSrv : this.cluster.getServerList()) {
			okCount = Math.max(
					okCount,
					RoseSys.getOKPathCount(cluSrv.getIoServer(), cluSrv
							.getGuid()));
		}
		return 0 != okCount;
	}

	public boolean isHasServerLogonByMonitor(ResHost host, StructRsbGUID guid) {
		boolean contains = false;
		// Returns true as soon as any cluster server reports is_logon_admin as false; an empty
		// server list gives false.
		for (ClusterHostServer cluSrv : this.cluster.getServerList()) {
			if (!cluSrv.is_logon_admin()) {
				contains = true;
				break;
			}
		}
		return contains;
	}

	public boolean isSolarisCluster() {
		// Only the first cluster server with an IOServer decides: type 2 gives true here, type 1
		// in isUnixCluster and type 0 in isWindowsCluster, and a list with no IOServer gives
		// false.
		for (ClusterHostServer cluSrv : this.cluster.getServerList()) {
			IOServer ioSrv = cluSrv.getIoServer();
			if (ioSrv != null) {
				return 2 == ioSrv.get_server_type();
			}
		}
		return false;
	}

	public boolean isUnixCluster() {
		for (ClusterHostServer cluSrv : this.cluster.getServerList()) {
			IOServer ioSrv = cluSrv.getIoServer();
			if (ioSrv != null) {
				return 1 == ioSrv.get_server_type();
			}
		}
		return false;
	}

	public boolean isWindowsCluster() {
		for (ClusterHostServer cluSrv : this.cluster.getServerList()) {
			IOServer ioSrv = cluSrv.getIoServer();
			if (ioSrv != null) {
				return 0 == ioSrv.get_server_type();
			}
		}
		return false;
	}

	public String showRemoteFile(Window parent, ResHost host, String path) {
		if (host instanceof ResIOServer) {
			int ioSrvId = ((ResIOServer) host).getIOServer().get_server_io_id();
			// Selection type 3 is used here and 1 in showRemoteDir; any host that is not a
			// ResIOServer gets null without a dialog.
			return showRemoteDialog(parent, ioSrvId, path, 3);
		} else {
			return null;
		}
	}

	public String showRemoteDir(Window parent, ResHost host, String path) {
		if (host instanceof ResIOServer) {
			int ioSrvId = ((ResIOServer) host).getIOServer().get_server_io_id();
			return showRemoteDialog(parent, ioSrvId, path, 1);
		} else {
			return null;
		}
	}

	private String showRemoteDialog(Window parent, int ioSrvId, String path,
			int selType) {
		// Returns the path chosen in the dialog, or null when it was canceled; the given path is
		// preselected.
		DlgRemoteDirectory dlg = new DlgRemoteDirectory(parent, ioSrvId,
				selType, null, false);
		dlg.setSelectFile(path);
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);

		if (!dlg.isCanceled()) {
			return dlg.getSelectedPath();
		} else {
			return null;
		}
	}

	public String getAppWizardHelpPage() {
		return null;
	}

	public String getDiskGroupWizardHelpPage() {
		return null;
	}

	public String getNicGroupWizardHelpPage() {
		return null;
	}

	public String getResHelpPage() {
		return null;
	}

	public boolean isRoseCluster() {
		return false;
	}

	public String getResourceGroupName(ResHost resHost, StructRsbGUID resGuid) {
		// resHost must be a ResIOServer or the cast throws; a null resGuid leaves the GUID unset
		// for the query, and an unknown job gives an empty name.
		ResIOServer resIoSrv = (ResIOServer) resHost;
		struct.StructRsbGUID guid = new struct.StructRsbGUID();
		if (null != resGuid) {
			guid.setGuid(resGuid.getGuid());
		}

		struct_app_service_object job = resIoSrv.getIOServer().get_model()
				.queryJob(guid);
		return null == job ? "" : job.getName();
	}

	public int getMaxClusterNode() {
		return 2;
	}

	/**
	 * Returns the window that currently has keyboard focus, or null when none does.
	 */
	public Window getActiveWindow() {
		return KeyboardFocusManager.getCurrentKeyboardFocusManager()
				.getFocusedWindow();
	}

	public void toCenter(Component parent, Component comp) {
		RoseTools.toCenter(comp);
	}

	public InterfaceResConfigPanel getResMonConfig() {
		List<IOServer> ioSrvList = getClusterServerList();
		if (null != ioSrvList) {
			return new ResourceResConfigImp(ioSrvList);
		}

		return null;
	}

	private List<IOServer> getClusterServerList() {
		// Returns null only when no cluster manager is set; otherwise servers without an IOServer
		// are skipped, so the list may be empty.
		if (null == this.cluster) {
			return null;
		}

		List<IOServer> list = new ArrayList<IOServer>();

		for (ClusterHostServer cluSrv : this.cluster.getServerList()) {
			IOServer ioSrv = cluSrv.getIoServer();
			if (ioSrv != null) {
				list.add(ioSrv);
			}
		}
		return list;
	}

	public Map<ResModelResJobInfo, List<ResHost>> getJob2ResSrvsMap() {
		Map<ResModelResJobInfo, List<ResHost>> retMap = new HashMap<ResModelResJobInfo, List<ResHost>>();

		List<IOServer> list = new ArrayList<IOServer>();
		List<IOServer> srvList = RoseSys.getOnlineServerList(list);
		// First pass: build one entry per distinct job across online servers, comparing GUID
		// strings without case, so the first server listing a job supplies its name.
		List<ResModelResJobInfo> jobList = new ArrayList<ResModelResJobInfo>();
		for (IOServer tmpSrv : srvList) {
			Vector<struct_app_service_object> jobV = tmpSrv.get_model()
					.get_ha_job_list();
			if (null != jobV) {
				for (struct_app_service_object object : jobV) {
					boolean isContain = false;
					for (ResModelResJobInfo tempObject : jobList) {
						if (tempObject.getGuid().equalsIgnoreCase(
								object.getBase().getResGuid().getGuidString())) {
							isContain = true;
							break;
						}
					}
					if (!isContain) {
						ResModelResJobInfo tmp = new ResModelResJobInfo();
						tmp.setName(object.getName());
						tmp
								.setGuid(object.getBase().getResGuid()
										.getGuidString());
						jobList.add(tmp);
					}
				}
			}
		}
		// Second pass: map each job to every online server whose job list contains its GUID,
		// compared with case here; the break adds each server only once. For example, a job
		// present on two servers maps to both wrappers.
		for (int i = 0; i < jobList.size(); i++) {
			ResModelResJobInfo object = jobList.get(i);
			List<ResHost> srvL = new ArrayList<ResHost>();
			for (IOServer tmpSrv : srvList) {
				Vector<struct_app_service_object> jobV = tmpSrv.get_model()
						.get_ha_job_list();
				if (null != jobV) {
					for (struct_app_service_object tempObject : jobV) {
						if (tempObject.getBase().getResGuid().getGuidString()
								.equals(object.getGuid())) {
							srvL.add(tmpSrv.getResIOSrv());
							break;
						}
					}
				}
			}
			retMap.put(object, srvL);
		}
		return retMap;
	}

	public int getResourceGroupType(ResHost resHost, StructRsbGUID resGuid) {
		ResIOServer resIoSrv = (ResIOServer) resHost;
		struct.StructRsbGUID guid = new struct.StructRsbGUID();
		if (null != resGuid) {
			guid.setGuid(resGuid.getGuid());
		}

		struct_app_service_object job = resIoSrv.getIOServer().get_model()
				.queryJob(guid);
		// Uses the same lookup as getResourceGroupName and returns 0 when no job matches.
		return null == job ? 0 : job.getBase().getResAppType();
	}

	public Vector<ResHost> getClusterServers(ResHost resHost, StructRsbGUID guid) {
		Vector<ResHost> ret = new Vector<ResHost>();
		List<IOServer> list = new ArrayList<IOServer>();
		List<IOServer> srvList = RoseSys.getOnlineServerList(list);
		for (IOServer tmpSrv : srvList) {
			Vector<struct_app_service_object> jobV = tmpSrv.get_model()
					.get_ha_job_list();
			if (null != jobV) {
				for (struct_app_service_object tempObject : jobV) {
					// Each online server hosting a job with this GUID is collected once, even if
					// several of its jobs match.
					if (tempObject.getBase().getResGuid().getGuidString()
							.equals(guid.getGuidString())) {
						if (!list.contains(tmpSrv)) {
							list.add(tmpSrv);
						}
					}
				}
			}
		}
		for (IOServer ioServer : list) {
			ret.add(ioServer.getResIOSrv());
		}
		return ret;
	}

	
	public void doAutoBackupConfig(ResHost resHost, StructRsbGUID guid) {
		List<IOServer> list = new ArrayList<IOServer>();
		List<IOServer> srvList = RoseSys.getOnlineServerList(list);
		for (IOServer tmpSrv : srvList) {
			Vector<struct_app_service_object> jobV = tmpSrv.get_model()
					.get_ha_job_list();
			if (null != jobV) {
				for (struct_app_service_object tempObject : jobV) {
					if (tempObject.getBase().getResGuid().getGuidString()
							.equals(guid.getGuidString())) {
						if (!list.contains(tmpSrv)) {
							list.add(tmpSrv);
						}
					}
				}
			}
		}
		// The collected servers are passed as the argument to autoBackupConfig, run through
		// RoseTools.executeAsyncMethod on GuiMain.instance().
		RoseTools.executeAsyncMethod(GuiMain.instance(),
				"autoBackupConfig", list);
	}
	
	public void doAutoBackupConfig(List<ResHost> resList) {
		List<IOServer> list = new ArrayList<IOServer>();
		List<IOServer> srvList = RoseSys.getOnlineServerList(list);
		for (IOServer tmpSrv : srvList) {
			for(ResHost resHost:resList ){
				// Hosts are matched by reference to each online server's wrapper, so only wrappers
				// handed out by getResIOSrv match.
				if(tmpSrv.getResIOSrv()==resHost){
					list.add(tmpSrv);
				}
			}
		}
		RoseTools.executeAsyncMethod(GuiMain.instance(),
				"autoBackupConfig", list);
	}

	public ResHost getActiveHost(ResHost mResHost, StructRsbGUID mGroupId) {
		// A null or invalid group id returns the given host unchanged; otherwise the first online
		// server active for a job with that GUID is returned, or null if there is none.
		if (null != mGroupId && mGroupId.isValid()) {
			List<IOServer> list = new ArrayList<IOServer>();
			List<IOServer> srvList = RoseSys.getOnlineServerList(list);
			for (IOServer tmpSrv : srvList) {
				Vector<struct_app_service_object> jobV = tmpSrv.get_model()
						.get_ha_job_list();
				if (null != jobV) {
					for (struct_app_service_object tempObject : jobV) {
						if (tempObject.getBase().getResGuid().getGuidString()
								.equals(mGroupId.getGuidString())) {
							if (RoseSys
									.isActiveServer(tmpSrv, tempObject
											.getName())) {
								return tmpSrv.getResIOSrv();
							}
						}
					}
				}
			}
			return null;
		} else {
			return mResHost;
		}

	}

	
}
