/*
 * Replaces the standby server of an HA host group with a replacement server (repSrv), working
 * through the active server (actSrv) and a wizard's progress panel. The setters must run first:
 * setActSrv and setActSrvGroup before setJobList, which reads both; setParamLocalGroup before
 * setJobList whenever a job's global holds remote info; and setDsList before execute. execute then
 * creates a new group on repSrv and stamps its GUID into the cloned jobs. It creates those jobs
 * and the datasets on repSrv, modifies the group and jobs on actSrv, and rebuilds each job's
 * connections on both servers before copying resource groups. The steps return an int error number
 * where 0 is success, and they log progress lines shaped "[server : name] text" to a PanelDetail.
 * The three connection-id lists are filled in parallel with one entry per job, possibly null, so
 * execute reads them all by the same index.
 */
package wizard.replace.ex;

import alnoRen.ResAlnoRen;

import dialog.Dlg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import language.GuiLanguage;
import language.GuiLanguageTools;

import resource.monitor.ResMonServer;

import renbefen.ResMonTools;

import server.IOServer;
import server.IOServerManager;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructAnsiString;
import struct.StructDelHAGroup;
import struct.StructHAGroupInfo;
import struct.StructModifyHAGroup;
import struct.StructNewConnection;
import struct.StructResGlobal;
import struct.StructResGroupInfo;
import struct.StructRsbGUID;
import struct.struct_app_service_create;
import struct.struct_app_service_object;
import struct.struct_client_dataset;
import struct.struct_connection_id;
import struct.struct_dataset_id;
import struct.struct_dif_verify;
import struct.struct_host_node_list;
import struct.struct_intelligent_sync_tech;
import struct.struct_new_global_cnn;
import struct.struct_one_string;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;

import wizard.config.ex.ParamLocalGroup;

public class ReplaceManager {

	/**
	 * The active source server that commands are read from and modified on; setActSrv also puts it
	 * on the exclusion list.
	 */
	private IOServer actSrv = null;
	private IOServer stdSrv = null;
	private IOServer rmtStdSrv = null;//处于远程全局备份组中的备机
	/**
	 * The replacement server, on which execute creates the new group, the jobs, datasets,
	 * connections and resources.
	 */
	private IOServer repSrv = null;
	/**
	 * The active server's existing group: its GUID names the group modified on actSrv and cleared
	 * from stdSrv, and its cluster name is reused for the new group.
	 */
	private StructHAGroupInfo actSrvGrp = null;
	private List<struct_app_service_object> jobList = null; //用于创建的备机的应用服务列表, 需要将源端GUID设置成备机的
	private List<String[]> stdSrvNicNamelist = null; //备机网卡名称列表
	private List<struct_client_dataset> dsList = null; //用于创建的备机的数据集列表

	/**
	 * setJobList adds one entry per job: null when the job uses no connection, otherwise tag_s is
	 * the job name and tag_i is the connection id on actSrv, which is -1 when none exists.
	 */
	private List<RoseObject> connIdList = new ArrayList<RoseObject>(); //连接ID列表
	/**
	 * Indexed like connIdList; non-null only for jobs whose global holds remote info and a rep
	 * connection, with tag_s set to the default global connection name.
	 */
	private List<RoseObject> remoteConnIdList = new ArrayList<RoseObject>(); //远程连接ID列表
	/**
	 * Same names as remoteConnIdList, but tag_i is looked up on the active server of the
	 * ParamLocalGroup stored under that name in remoteGroupMap.
	 */
	private List<RoseObject> remoteGroupConnIdList = new ArrayList<RoseObject>(); //远程主机组上的远程连接ID列表
	/**
	 * execute replaces this with the queried connections, one per job and null where connIdList
	 * holds null, so that it can be read by loop index.
	 */
	private List<StructNewConnection> localConns = new ArrayList<StructNewConnection>();;
	private List<StructNewConnection> remoteConns = new ArrayList<StructNewConnection>();

	//远程全局仅备份下远程备节点的连接
	private List<StructNewConnection> remoteGroupRemoteConns = new ArrayList<StructNewConnection>();

	/**
	 * Keyed by connection name (tag_s); loadDiffVerify fills it, and it is emptied completely when
	 * any single read fails.
	 */
	private HashMap<String, struct_dif_verify> difVerifyMap = new HashMap<String, struct_dif_verify>();
	/**
	 * Keyed by connection name and filled by loadSmartVerify; an empty map makes setSrvVerify and
	 * setVerify skip smart verify.
	 */
	private HashMap<String, struct_intelligent_sync_tech> smartVerifyMap = new HashMap<String, struct_intelligent_sync_tech>();

	private JDialog parent;
	/**
	 * Set only on the last line of a successful execute.
	 */
	private boolean isFinished = false;
	private boolean containsGlobalRemote = false;
	/**
	 * Built up by setActSrv and setJobList (add2ExclueServerList adds no duplicates) and handed
	 * out by getExclueServerList.
	 */
	private List<IOServer> exclueSrvList = new ArrayList<IOServer>();
	//key是全局连接名
	private Map<String, ParamLocalGroup> remoteGroupMap;
	private PanelSetNicGroup nicGroupPanel;
	private PanelSetDiskGroup diskGroupPanel;
	private PanelSetDBRep pnlDBRep;
	/**
	 * The GUID of the group that execute creates on repSrv; it stays null until execute has
	 * created that group, and executeReplaceEnd sends it.
	 */
	private StructRsbGUID replaceEndGuid;

	public ReplaceManager(JDialog parent) {
		this.parent = parent;
	}

	/**
	 * Returns false while no replacement server has been chosen; otherwise returns true when
	 * repSrv reports no valid license.
	 */
	public boolean isNeedSetLicense(){
		if(null == repSrv) {
			return false;
		}
		return !repSrv.isValidLicense();
	}

	/**
	 * The negation of actSrv.isBigServer for the old group's GUID, so actSrv and actSrvGrp must
	 * already be set.
	 */
	public boolean isActiveServerSmall() {
		return !actSrv.isBigServer(actSrvGrp.getGuid());
	}

	public List<String[]> getStdSrvNicNamelist() {
		return stdSrvNicNamelist;
	}

	/**
	 * Builds one StructNewConnection per id, keeping null ids as null entries so that the result
	 * stays aligned with the id list. Parameters come from the active server of the remote group
	 * registered under each name. It returns null when the user declines a prompt or a query
	 * fails, and execute treats that null as failure.
	 */
	private List<StructNewConnection> queryConnectionsFromRemoteGroup(List<RoseObject> connIdList,
			PanelDetail detailPnl, boolean isLocal) {
		List<StructNewConnection> list = new ArrayList<StructNewConnection>();
		int errNo = 0;
		for (RoseObject obj : connIdList) {
			StructNewConnection conn = null;
			if (null != obj) {
				conn = new StructNewConnection();
				// This local shadows the field, so each entry queries the active server of its own
				// remote group rather than this manager's actSrv.
				IOServer actSrv = remoteGroupMap.get(obj.tag_s).getActSrv();
				int osType = actSrv.get_server_type();
				String prefix = "[" + actSrv.getServerName() + " : ";
				// A tag_i of -1 means there is no existing connection to read, so after
				// confirmation a default connection is built that uses the name for both the
				// connection and the dataset.
				if (-1 == obj.tag_i) {
					int ret = Dlg.showConfirm(
							SwingUtilities.getWindowAncestor(parent),
							"(" + obj.tag_s + ")"
									+ GuiLanguageTools
											.getResource("REPLACEWIZARD_NEW_CONNECT_WITH_DEFAULT_TIPS"),
							0, GuiLanguage.msgbox_title_message,
							JOptionPane.CANCEL_OPTION);
					// Any answer other than OK abandons the whole list, not only this entry.
					if (ret != JOptionPane.OK_OPTION) {
						return null;
					}

					conn.setConnectionName(obj.tag_s);
					conn.setDatasetName(obj.tag_s);

				} else {
					// 查询连接默认配置
					conn.setConnectionID(obj.tag_i);
					PrServerCmdResult result = actSrv.exec_server_cmd(PrServerCmd.CLIENT_CMD_GET_CONNECT_PARAM, conn, true);
					errNo = result.getError();
					if (0 != errNo) {
						detailPnl.addLine(prefix
								+ GuiLanguage.msgbox_get_default_parameter_faild
										.toString() + "] "
								+ getErrorStr(errNo));
						return null;
					}
					// The server's struct replaces the one built here, so the id set above serves
					// only as the query key.
					conn = (StructNewConnection) result.getObject();
				}

				// Defaults are applied in both branches, using the OS type of the server that was
				// queried.
				RoseSys.setConnectionDefaultValue(conn, osType);
				conn.setIsLocal(isLocal);
			}

			list.add(conn);
		}

		return list;
	}

	/**
	 * Same scheme as queryConnectionsFromRemoteGroup, except that every query goes to actSrv;
	 * execute uses it with isLocal true for connIdList and false for remoteConnIdList.
	 */
	private List<StructNewConnection> queryConnectionsFromServer(List<RoseObject> connIdList,
			PanelDetail detailPnl, boolean isLocal) {
		int osType = actSrv.get_server_type();
		List<StructNewConnection> list = new ArrayList<StructNewConnection>();
		int errNo = 0;
		String prefix = "[" + actSrv.getServerName() + " : ";
		for (RoseObject obj : connIdList) {
			StructNewConnection conn = null;
			if (null != obj) {
				conn = new StructNewConnection();
				if (-1 == obj.tag_i) {
					int ret = Dlg.showConfirm(
							SwingUtilities.getWindowAncestor(parent),
							"(" + obj.tag_s + ")"
									+ GuiLanguageTools
											.getResource("REPLACEWIZARD_NEW_CONNECT_WITH_DEFAULT_TIPS"),
							0, GuiLanguage.msgbox_title_message,
							JOptionPane.CANCEL_OPTION);
					if (ret != JOptionPane.OK_OPTION) {
						return null;
					}

					conn.setConnectionName(obj.tag_s);
					conn.setDatasetName(obj.tag_s);

				} else {
					// 查询连接默认配置
					conn.setConnectionID(obj.tag_i);
					PrServerCmdResult result = actSrv.exec_server_cmd(
							PrServerCmd.CLIENT_CMD_GET_CONNECT_PARAM, conn, true);
					errNo = result.getError();
					if (0 != errNo) {
						detailPnl.addLine(prefix
								+ GuiLanguage.msgbox_get_default_parameter_faild
										.toString() + "] "
								+ getErrorStr(errNo));
						return null;
					}
					conn = (StructNewConnection) result.getObject();
				}
				RoseSys.setConnectionDefaultValue(conn, osType);
				conn.setIsLocal(isLocal);
			}
			list.add(conn);
		}
		return list;
	}

	/**
	 * Fetches each global connection definition from actSrv by name (tag_s), including entries
	 * whose tag_i is -1, and keeps null ids as null entries; it logs and returns null on the first
	 * failed query.
	 */
	private List<struct_new_global_cnn> queryConnectionGroup(List<RoseObject> connIdList,
			PanelDetail detailPnl) {
		List<struct_new_global_cnn> list = new ArrayList<struct_new_global_cnn>();
		int errNo = 0;
		String prefix = "[" + actSrv.getServerName() + " : ";
		for (RoseObject obj : connIdList) {
			if(null != obj) {
				struct_one_string nameStruct = new struct_one_string();
				nameStruct.setStr(obj.tag_s);
				PrServerCmdResult result = actSrv.exec_server_cmd(PrServerCmd.CLIENT_CMD_GLOBAL_CNN_GET, nameStruct, true);
				errNo = result.getError();
				if (0 != errNo) {
					detailPnl.addLine(prefix + obj.tag_s + "] "
							+ getErrorStr(errNo));
					return null;
				}

				struct_new_global_cnn conn = (struct_new_global_cnn) result
						.getObject();
				list.add(conn);
			} else {
				list.add(null);
			}
		}

		return list;
	}

	/**
	 * Local and remote ids are read together, so both kinds end up in the same name-keyed maps. A
	 * failure in smart verify returns before diff verify is read at all, and the method returns
	 * the last error.
	 */
	private int loadVerify() {
		int errNo = 0;
		@SuppressWarnings("unchecked")
		List<RoseObject> list = new ArrayList<RoseObject>(connIdList);
		list.addAll(remoteConnIdList);
		//本地连接与远程连接的校验信息一并读取
		if (RoseConst.isSupportIntelligentTech) {
			errNo = loadSmartVerify(list);
			if (0 != errNo)
				return errNo;
		}

		if (RoseConst.isSupportDifVerify) {
			errNo = loadDiffVerify(list);
		}
		return errNo;
	}

	// 读取智能差异
	private int loadSmartVerify(List<RoseObject> conns) {

		int errNo = 0;
		// Entries that are null or have tag_i -1 have no connection on actSrv to read from, so
		// they are skipped.
		for (RoseObject elem : conns) {

			if (null == elem || elem.tag_i == -1) {
				continue;
			}

			struct_connection_id idStruct = new struct_connection_id(
					elem.tag_i);
			PrServerCmdResult result = actSrv.executeCommand(
					PrServerCmd.CLIENT_CMD_GET_INTELLIGENT_SYNC_TECH, idStruct);
			errNo = result.getError();
			if (0 != errNo) {
				// Emptying the map means setSrvVerify skips smart verify altogether instead of
				// applying a partial set.
				smartVerifyMap.clear();
				break;
			}

			struct_intelligent_sync_tech smartVerify = (struct_intelligent_sync_tech) result
					.getObject();
			smartVerifyMap.put(elem.tag_s, smartVerify);
		}

		return errNo;
	}

	// 读取差异数据均衡
	private int loadDiffVerify(List<RoseObject> conns) {
		// Works like loadSmartVerify but fills difVerifyMap; updateSrvConnection later reads it by
		// name to set each new connection's diff-verify flag.
		int errNo = 0;
		for (RoseObject elem : conns) {
			if (null == elem) {
				continue;
			} else if (elem.tag_i == -1) {
				continue;
			}

			struct_connection_id idStruct = new struct_connection_id(
					elem.tag_i);
			PrServerCmdResult result = actSrv.executeCommand(
					PrServerCmd.CLIENT_CMD_GET_DIFF_SYNC_INFO, idStruct);
			errNo = result.getError();
			if (0 != errNo) {
				difVerifyMap.clear();
				break;
			}

			struct_dif_verify diffVerify = (struct_dif_verify) result
					.getObject();
			difVerifyMap.put(elem.tag_s, diffVerify);
		}

		return errNo;
	}

	public List<IOServer> getExclueServerList() {
		return exclueSrvList;
	}

	/**
	 * For every logged-on server without a valid license, sets the check-license flag on its logon
	 * model and runs IO server command 2 on it.
	 */
	public void logoutWithoutValidLicense() {

		List<IOServer> ioSrvList = IOServerManager.getInstance().getServerList();
		for(IOServer ioSrv : ioSrvList) {
			if(ioSrv.get_logon_model().is_logon() && !ioSrv.get_logon_model().is_valid_license()) {
				ioSrv.get_logon_model().set_check_license_flag(true);
				RoseSys.executeIOServerCommand(2, null, ioSrv);
			}
		}
	}

	/**
	 * 执行备份服务器替换功能.
	 *
	 * @return 返回执行的结果信息
	 */
	public int execute(PanelDetail detailPnl) {
		// Read before the new group exists, because the update methods below compare it with
		// repSrv's value for the new group to decide whether job flags are kept or inverted.
		boolean isOldActiveIsSmall = isActiveServerSmall();
		// 创建备机主机组
		RoseObject retObj = createReplaceServerGroup(detailPnl);
		// A non-zero tag_i is the creation error; nothing has been created yet, so there is
		// nothing to delete.
		if (0 != retObj.tag_i) {
			return retObj.tag_i;
		}

		StructHAGroupInfo newGroup = (StructHAGroupInfo) retObj.tag_o;
		StructRsbGUID guid = newGroup.getGuid();
		// Kept so that executeReplaceEnd can later finish the replacement for this same group.
		replaceEndGuid = guid;

		// 为 JOB 赋新的主机组 GUID
		updateJobList(guid);
		// 依据新组的大小机和老组大小机, 更新默认激活机
		updateJobListConflictDefaultActive(newGroup, isOldActiveIsSmall);
		// The job objects changed here are the same ones that go to repSrv next and to actSrv in
		// modifyActiveServerJobList, so both servers receive the new GUID and flags.
		updateJobListAutoSwitch(newGroup, isOldActiveIsSmall);
		// 创建备机作业 (Job)
		int errNo = createReplaceServerJobList(detailPnl);

		// From this step on, each failure deletes the new group on repSrv before returning.
		if (0 != errNo) {
			deleteReplaceServerGroup(guid);
			return errNo;
		}

		// setDsList must have been called; with no datasets this step is skipped.
		if (!dsList.isEmpty()) {
			// 创建备机数据集
			errNo = createReplaceServerDatasets(detailPnl);

			if (0 != errNo) {
				deleteReplaceServerGroup(guid);
				return errNo;
			}
		}

		// 修改源端主机组
		errNo = modifyActiveServerGroup(newGroup.createRemoteGrpInfo(repSrv), detailPnl);

		// 修改源端作业并重建连接
		do {

			// The do/while(false) lets each failed step break to the shared cleanup that follows
			// it; the first check picks up the group-modification error from just above.
			if (0 != errNo) {
				break;
			}

			errNo = modifyActiveServerJobList(detailPnl);
			if (0 != errNo) {
				break;
			}

			// 获取并设置连接配置信息
			if (!connIdList.isEmpty()) {
				// A null result means the user cancelled or a query failed; 32767 is then reported
				// as the error.
				localConns = queryConnectionsFromServer(connIdList, detailPnl, true);
				if (null == localConns) {
					errNo = 32767;
					break;
				}
			}

			List<struct_new_global_cnn> cnnGrpList = null;

			// Runs only when remote-group ids exist and the map is filled; an empty result counts
			// as failure here too.
			if (!remoteGroupConnIdList.isEmpty() && null != remoteGroupMap && !remoteGroupMap.isEmpty()) {
				remoteGroupRemoteConns = queryConnectionsFromRemoteGroup(remoteGroupConnIdList, detailPnl, false);
				if (null == remoteGroupRemoteConns || remoteGroupRemoteConns.isEmpty()) {
					errNo = 32767;
					break;
				}
			}

			// Both results are indexed like remoteConnIdList, so later code can read the global
			// connection for a given job with the same index.
			if (!remoteConnIdList.isEmpty()) {
				//获取并设置连接配置信息(远端)
				remoteConns = queryConnectionsFromServer(remoteConnIdList, detailPnl, false);
				// 获取并设置连接组配置信息
				cnnGrpList = queryConnectionGroup(remoteConnIdList, detailPnl);
				if (null == remoteConns || null == cnnGrpList) {
					errNo = 32767;
					break;
				}
			}

			// 获取校验差异和智能差异设置
			errNo = loadVerify();
			if (0 != errNo) {
				break;
			}

			// With no connections to rebuild, this break ends the block with the 0 left by
			// loadVerify.
			if(localConns.isEmpty() && remoteConns.isEmpty()) break;

			//local conn和remote conn可能会空一个（加的是null进去），因此这里要在两个conn列表中取最大值
			int loopLen = Math.max(Math.max(localConns.size(), remoteConns.size()), remoteGroupRemoteConns.size());
			//local conn和remote conn一对一处理
			for (int index = 0; index < loopLen; index++) {
				RoseObject obj = null;
				if(!connIdList.isEmpty()) {
					obj = connIdList.get(index);
				}
				RoseObject remoteObj = null;
				if(!remoteConnIdList.isEmpty()) {
					remoteObj = remoteConnIdList.get(index);
				}

				StructNewConnection conn = null;
				if(!localConns.isEmpty()) {
					conn = localConns.get(index);
				}
				
				StructNewConnection remoteConn = null;
				if(!remoteConns.isEmpty()) {
					remoteConn = remoteConns.get(index);
				}
				
				StructNewConnection remoteGroupRemoteConn = null;
				if(!remoteGroupRemoteConns.isEmpty()) {
					remoteGroupRemoteConn = remoteGroupRemoteConns.get(index);
				}

				// 取得连接ID列表并删除源端连接(local conn)
				if(null != obj) {
					// Removes the connection on actSrv; a tag_i of -1 returns 0 without deleting.
					// A break here ends only the for loop, and since the do/while ends right after
					// it, the non-zero errNo still reaches the cleanup below.
					errNo = deleteSrvConn(detailPnl, actSrv, obj);
					if (0 != errNo) {
						break;
					}

					if (!dsList.isEmpty()) {
						// Recreates on actSrv only the dataset whose name matches this job, and
						// returns the error straight from execute.
						errNo = createActServerDatasets(detailPnl, obj);
						if (0 != errNo) {
							return errNo;
						}
					}
				}
				// Collects this index's connections for repSrv: the local connection first, then
				// the remote one.
				List<StructNewConnection> list = new ArrayList<StructNewConnection>();
				// 更新(local conn)连接配置信息
				if (null != conn) {
					// The host node list is set from actSrv because this connection is created on
					// repSrv; the same object is set from repSrv further down, before the actSrv
					// copy is created.
					updateSrvConnection(conn, actSrv);
					list.add(conn);
				}
				
				if(null != remoteConn) {
					// The remote group is looked up by the connection name, and its server list
					// supplies the host nodes.
					ParamLocalGroup remoteGroup = remoteGroupMap.get(remoteConn.getConnectionName());
					
					remoteConn.setHostNodeList(struct_host_node_list.newInstance(remoteGroup.getNoneRepeatServerList()));
					list.add(remoteConn);
				}

				// 创建连接(local conn)
				errNo = createSrvNewConn(repSrv, detailPnl, guid, list);
				if (0 != errNo) {
					break;
				}

				// cnnGrpList is non-null only when remote ids existed; a null entry means this job
				// has no global connection.
				if (null != cnnGrpList) {
					struct_new_global_cnn globalConn = cnnGrpList.get(index);
					if (null != globalConn) {
						// 为备机创建远程连接的连接组
						errNo = createSrvConnectionGroup(repSrv, detailPnl, globalConn);
						if (0 != errNo) {
							break;
						}
					}
				}

				// The ids of both connections for this index, so that verify settings are applied
				// to each of them by name.
				List<RoseObject> connIdsList = new ArrayList<RoseObject>();
				
				if(null != obj) {
					connIdsList.add(obj);
				}
				if(null != remoteObj) {
					connIdsList.add(remoteObj);
				}
				
				// 为备机(local conn)设置智能差异和校验差异
				setSrvVerify(repSrv, detailPnl, connIdsList, list);

				// The list is reused: on actSrv only the local connection is recreated, not the
				// remote one.
				list.clear();
				// 为源端(local conn)创建同名连接
				if(null != conn) {
					// The repSrv creation was sent before this call changes the host nodes to
					// point at repSrv.
					updateSrvConnection(conn, repSrv);
					list.add(conn);
				}
				
				errNo = createSrvNewConn(actSrv, detailPnl, guid, list);
				if (0 != errNo) {
					break;
				}

				// 为源端(local conn)设置智能差异和校验差异
				setSrvVerify(actSrv, detailPnl, connIdsList, list);
			}
		} while (false);

		// The error from any step inside the block lands here, and the new group is deleted before
		// returning.
		if (0 != errNo) {
			deleteReplaceServerGroup(guid);
			return errNo;
		}

		// Resource groups are copied only after every job and connection exists on repSrv.
		errNo = createReplaceServerResource(detailPnl);
		if (0 != errNo) {
			deleteReplaceServerGroup(guid);
			return errNo;
		}

		// Removes the old group from the previous standby only when it is online and logged on as
		// admin.
		clearStdServerConfig();

		if(RoseConst.isSupportUpdateEtcServer) { //判断服务器是否支持这个特性
			updateEtcService(detailPnl);
		}

		isFinished = true;
		return errNo;
	}

	/**
	 * Each server is updated with the other as its peer; failures are only logged and never change
	 * execute's result.
	 */
	private void updateEtcService(PanelDetail detailPnl) {
		updateEtcService(actSrv, repSrv, detailPnl);
		updateEtcService(repSrv, actSrv, detailPnl);
	}

	private void updateEtcService(IOServer srv, IOServer otherSrv, PanelDetail detailPnl) {
		
		int errorNo = srv.updateEtcService(otherSrv);
		if(errorNo != 0) {
			//更新配置文件失败,写详细信息
			String msg = RoseString.convertFormatString(GuiLanguageTools.getResource(
										"UPDATE_ETC_SERVICE_FAILED_WITH_PARAM"), 
										new String[] { srv.getServerName() });
			// The error number is appended in hex, unlike getErrorStr, which appends it in
			// decimal.
			detailPnl.addLine(msg + "[" + Integer.toHexString(errorNo) + "]");
		}
	}

	/**
	 * Runs only when auto switch-back is supported. It compares isOldActiveIsSmall with
	 * repSrv.isBigServer for the new group: if they are equal, bSelfIsActive stays as it is;
	 * otherwise it is inverted, so 1 becomes 0 and 0 becomes 1.
	 */
	private void updateJobListAutoSwitch(StructHAGroupInfo newGroup, boolean isOldActiveIsSmall) {
		if(!RoseConst.isSupportAutoSwitchBack) {
			return;
		}

		struct_app_service_create jobCreate = new struct_app_service_create();
		RoseSys.waitIoSrvIdle(actSrv);
		boolean isNewActiveIsSmall = repSrv.isBigServer(newGroup.getGuid());

		for (struct_app_service_object job : jobList) {
			jobCreate.setJob(job);

			int selfIsActive = job.getJobAutoSwitch().getAutoSwitch().getbSelfIsActive();
			//大小机没改变的，按原来的值；大小机改变的，要取反
			if(isOldActiveIsSmall == isNewActiveIsSmall) {
				job.getJobAutoSwitch().getAutoSwitch().setbSelfIsActive(selfIsActive);
			} else {
				job.getJobAutoSwitch().getAutoSwitch().setbSelfIsActive(selfIsActive==0?1:0);
			}
		}
	}

	/**
	 * Uses the same comparison as updateJobListAutoSwitch: when the two values differ, each job's
	 * dataset gets the inverse of isConflictSrvSmall for its single-start conflict setting;
	 * otherwise it gets the same value.
	 */
	private void updateJobListConflictDefaultActive(StructHAGroupInfo newGroup, boolean isOldActiveIsSmall) {
		struct_app_service_create jobCreate = new struct_app_service_create();
		RoseSys.waitIoSrvIdle(repSrv);
		boolean isNewActiveIsSmall = repSrv.isBigServer(newGroup.getGuid());

		for (struct_app_service_object job : jobList) {
			jobCreate.setJob(job);
			//是否按冲突服务器主机默认的激活机启动
			boolean isConflictSrvSmall = job.getDataset().isConflictSrvSmall();
			//大小机没改变的，按原来的值；大小机改变的，要取反
			if(isOldActiveIsSmall == isNewActiveIsSmall) {
				job.getDataset().setSingleStartConflictServers(isConflictSrvSmall);
			} else {
				job.getDataset().setSingleStartConflictServers(!isConflictSrvSmall);
			}
		}
	}

	//为服务器设置差异均衡
	private int setSrvDiffVerify(IOServer ioSrv,
			PanelDetail detailPnl, List<RoseObject> list, List<StructNewConnection> connList) {
		String prefix = "[" + ioSrv.getServerName();
		detailPnl.addLine(prefix + "] "
				+ GuiLanguage.wizard_detail_info_start_set_diff.tag_s);

		int errNo = 0;

		prefix = prefix + " : ";
		for (int i = 0; i < list.size(); i++) {
			RoseObject obj = list.get(i);
			short connId = (short) obj.tag_i;
			String key = obj.tag_s;

			struct_dif_verify difverify = difVerifyMap.get(key);

			if (-1 != connId && difverify.isUsed()) {
				errNo = ioSrv.setDiffVerify(connId);

				if (0 != errNo) {
					detailPnl.addLine(prefix + key + "] " + getErrorStr(errNo));
					return errNo;
				}

				detailPnl.addLine(prefix + key + "] "
						+ GuiLanguage.wizard_detail_info_set_diff_succ.tag_s);

			}
		}

		return errNo;
	}

	//为服务器设置智能差异
	private int setSrvSmartVerify(IOServer ioSrv,
			PanelDetail detailPnl, List<RoseObject> list) {
		String prefix = "[" + ioSrv.getServerName();
		detailPnl.addLine(prefix + "] "
				+ GuiLanguageTools.getResource("START_SET_SMART_VERIFY"));
		int errNo = 0;
		prefix = prefix + " : ";
		for (RoseObject obj : list) {
			short connId = (short) obj.tag_i;
			String key = obj.tag_s;
			if (-1 == connId) {
				continue;
			}
			// If the name is not found on the target, for instance because createSrvNewConn
			// skipped the connection for lack of a dataset, nothing is set for it.
			connId = (short) ioSrv.get_model().get_connection_id(key);
			if (-1 == connId) {
				continue;
			}

			struct_intelligent_sync_tech smartVerify = smartVerifyMap.get(key);
			// This writes into the shared map entry, which is why the target's id is set again
			// right before every send.
			smartVerify.setCnnId(connId);

			errNo = ioSrv.setSmartVerify(smartVerify);
			if (0 != errNo) {
				detailPnl.addLine(prefix + key + "] " + getErrorStr(errNo));
				break;
			}

			detailPnl.addLine(prefix + key + "] "
					+ GuiLanguage.succ_enable_smart_sync.tag_s);

		}
		return errNo;
	}

	/**
	 * Refreshes connection status so that get_connection_id sees the connections just created;
	 * only smart verify is applied here, because diff verify travels in the FunDiffVerify flag set
	 * by updateSrvConnection.
	 */
	private int setSrvVerify(IOServer ioSrv,
			PanelDetail detailPnl,List<RoseObject> list, List<StructNewConnection> connList) {

		int errNo = 0;
		//刷新连接状态
		if (RoseConst.isSupportIntelligentTech
				|| RoseConst.isSupportDifVerify) {
			ioSrv.get_model().load_connection_status();
		}
		if (!smartVerifyMap.isEmpty()) {
			errNo = setSrvSmartVerify(ioSrv, detailPnl, list);
			if (0 != errNo) {
				return errNo;
			}
		}

		return errNo;
	}

	//删除服务器连接组
	private int deleteSrvConnectionGroup(IOServer ioSrv,
			PanelDetail detailPnl, struct_new_global_cnn conn) {
		String prefix = "[" + ioSrv.getServerName() + "] ";
		prefix = "[" + ioSrv.getServerName() + " : ";
		int errNo = 0;
		String nameStr = conn.getName();
		struct_one_string strStruct = new struct_one_string();
		strStruct.setStr(conn.getName());
		PrServerCmdResult out = ioSrv.exec_server_cmd(PrServerCmd.CLIENT_CMD_GLOBAL_CNN_DELETE, strStruct, true);
		errNo = out.getError();
		if (0 != errNo) {
			detailPnl.addLine(prefix + nameStr + "] " + getErrorStr(errNo));
			return errNo;
		}

		detailPnl.addLine(prefix
				+ nameStr
				+ "] "
				+ GuiLanguageTools
						.getResource("WIZARD_DETAIL_INFO_DELETE_CNN_GROUP_SUCC"));

		return errNo;
	}

	//为服务器创建连接组
	private int createSrvConnectionGroup(IOServer ioSrv,
			PanelDetail detailPnl, struct_new_global_cnn conn) {
		String prefix = "[" + ioSrv.getServerName() + "] ";
		detailPnl.addLine(prefix
				+ GuiLanguageTools
						.getResource("WIZARD_DETAIL_INFO_START_CREATE_CNN_GROUP"));
		prefix = "[" + ioSrv.getServerName() + " : ";
		int errNo = 0;
		String nameStr = conn.getName();
		PrServerCmdResult result = ioSrv.exec_server_cmd(PrServerCmd.CLIENT_CMD_GLOBAL_CNN_CREATE, conn, true);
		errNo = result.getError();
		if (0 != errNo) {
			detailPnl.addLine(prefix + nameStr + "] " + getErrorStr(errNo));
			return errNo;
		}

		detailPnl.addLine(prefix
				+ nameStr
				+ "] "
				+ GuiLanguageTools
						.getResource("WIZARD_DETAIL_INFO_CREATE_CNN_GROUP_SUCC"));

		return errNo;
	}

	//为服务器修改连接
	private int modifySrvNewConn(IOServer ioSrv,
			PanelDetail detailPnl, StructRsbGUID guid, List<StructNewConnection> connList) {
		String prefix = "[" + ioSrv.getServerName() + "] ";

		prefix = "[" + ioSrv.getServerName() + " : ";
		int errNo = 0;
		for (StructNewConnection conn : connList) {
			StructNewConnection cloneConn = conn
					.clone(ioSrv.getSocket());
			String nameStr = conn.getConnectionName();
			int dsId = ioSrv.get_model().queryDatasetId(nameStr);
			if (-1 == dsId) {
				continue;
			}

			cloneConn.setDatasetID(dsId);

			if(cloneConn.bLocal()) {
				cloneConn.setConnGroupGUID(guid);
			}

			PrServerCmdResult result = ioSrv.exec_server_cmd(PrServerCmd.CLIENT_CMD_SET_CONNECT, cloneConn, true);
			errNo = result.getError();
			if (0 != errNo) {
				detailPnl.addLine(prefix + nameStr + "] " + getErrorStr(errNo));
				break;
			}

			detailPnl.addLine(prefix + nameStr + "] " + GuiLanguageTools.getResource("MSGBOX_MODIFY_LINK_SUCCESS"));
		}

		return errNo;
	}

	//为服务器创建连接
	private int createSrvNewConn(IOServer ioSrv,
			PanelDetail detailPnl, StructRsbGUID guid, List<StructNewConnection> connList) {
		String prefix = "[" + ioSrv.getServerName() + "] ";
		detailPnl.addLine(prefix
				+ GuiLanguage.wizard_detail_info_start_create_conn.tag_s);
		prefix = "[" + ioSrv.getServerName() + " : ";
		int errNo = 0;
		for (StructNewConnection conn : connList) {
			StructNewConnection cloneConn = conn
					.clone(ioSrv.getSocket());
			String nameStr = conn.getConnectionName();
			int dsId = ioSrv.get_model().queryDatasetId(nameStr);
			// A connection whose dataset does not exist on the target is skipped silently and does
			// not count as an error.
			if (-1 == dsId) {
				continue;
			}

			cloneConn.setDatasetID(dsId);

			// Only local connections are tied to the new group's GUID.
			if(cloneConn.bLocal()) {
				cloneConn.setConnGroupGUID(guid);
			}

			PrServerCmdResult result = ioSrv.exec_server_cmd(PrServerCmd.CLIENT_CMD_NEW_CONNECT, cloneConn, true);
			errNo = result.getError();
			if (0 != errNo) {
				detailPnl.addLine(prefix + nameStr + "] " + getErrorStr(errNo));
				break;
			}

			detailPnl.addLine(prefix
					+ nameStr
					+ "] "
					+ GuiLanguageTools
							.getResource("MSG_CREATE_CNN_SUCCESS"));
		}

		return errNo;
	}

	//更新连接, 为本地连接(local conn)更新删除事故、双机IP跳转、冲突后数据源设置
	private void updateSrvConnection(StructNewConnection conn, IOServer ioSrv) {
		if (conn.isFunDelOrphan()) {
			conn.setFunDelOrphan(true);
		}
		if (conn.isConnIpAutoSwitch()) {
			conn.setConnIpAutoSwitch(true);
		}

		if (conn.isDelayOverWriting()) {
			conn.setDelayOverWriting(true);
		} else {
			conn.setDelayOverWriting(false);
		}

		struct_dif_verify difverify = difVerifyMap.get(conn
				.getConnectionName());
		// Cleared first, so that a name with no loaded entry, for example after a failed load
		// emptied the map, ends up disabled.
		conn.setFunDiffVerify(false);
		if (null != difverify) {
			conn.setFunDiffVerify(difverify.isUsed());
		}

		// 监听数据变化信息
		conn.setMonitorDataChange(conn.isMonitorDataChange());

		//为连接设置主机节点
		struct_host_node_list hostNodes = struct_host_node_list.newInstance(ioSrv);
		conn.setHostNodeList(hostNodes);
	}

	private void updateSrvRemoteConnection(StructNewConnection conn, IOServer ioSrv) {

	}

	//删除服务器连接
	private int deleteSrvConn(PanelDetail detailPnl, IOServer ioSrv, RoseObject obj) {
		String prefix = "[" + ioSrv.getServerName() + "] ";
		detailPnl.addLine(prefix
				+ GuiLanguage.wizard_detail_info_start_delete_conn.tag_s);

		int errNo = 0;

		prefix = "[" + ioSrv.getServerName() + " : ";

		if (-1 == obj.tag_i) {
			return errNo;
		}

		errNo = ioSrv.deleteConnection((short) obj.tag_i);
		if (0 == errNo) {
			detailPnl.addLine(prefix
					+ obj.tag_s
					+ "] "
					+ GuiLanguage.wizard_detail_info_delete_conn_succ.tag_s);

			// 如果是韩国版，则要调用命令删除对应的数据集
			if (RoseConst.isOemKorea && !actSrv.isCommunicationV0x17()) {
				for (struct_client_dataset ds : dsList) {
					if (ds.getDatasetName().equals(obj.tag_s)) {
						PrServerCmdResult result = ioSrv.exec_server_cmd(PrServerCmd.CLIENT_CMD_DEL_DATASET, new struct_dataset_id(ds.getDatasetID()), true);
						if (0 != result.getError()) {
							detailPnl.addLine(prefix + obj.tag_s + "] " + getErrorStr(result.getError()));
						}
						// Waits for the server to go idle after each dataset delete, before the
						// next command is sent.
						RoseSys.waitIoSrvIdle(ioSrv);
					}
				}
			}

		} else {
			detailPnl.addLine(prefix + obj.tag_s + "] " + getErrorStr(errNo));
			return errNo;
		}

		return errNo;
	}

	//创建主机组
	private RoseObject createReplaceServerGroup(PanelDetail detailPnl) {
		String prefix = "[" + repSrv.getServerName() + "] ";
		detailPnl.addLine(prefix + GuiLanguage.wizard_detail_info_start_create_group.tag_s);

		RoseObject retObj = RoseSys.createGrp(repSrv, actSrv, true, actSrvGrp.getClusterName());
		if (0 == retObj.tag_i) {
			detailPnl.addLine(prefix + GuiLanguage.wizard_detail_info_create_group_succ.tag_s);
		} else {
			detailPnl.addLine(prefix + getErrorStr(retObj.tag_i));
		}

		return retObj;
	}

	// 删除备机主机组
	private void deleteReplaceServerGroup(StructRsbGUID guid) {
		StructDelHAGroup delGrp = new StructDelHAGroup(guid, false);
		RoseSys.deleteGrp(repSrv, delGrp);
	}

	//创建作业
	private int createReplaceServerJobList(PanelDetail detailPnl) {
		String prefix = "[" + repSrv.getServerName() + "] ";
		detailPnl.addLine(prefix
				+ GuiLanguage.wizard_detail_info_start_create_app_service.tag_s);
		int errNo = 0;
		prefix = "[" + repSrv.getServerName() + " : ";
		struct_app_service_create jobCreate = new struct_app_service_create();
		for (struct_app_service_object job : jobList) {

			RoseSys.waitIoSrvIdle(repSrv);
			//先将job信息刷入到jobCreate里
			jobCreate.setJob(job);
			PrServerCmdResult result = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_SINGLE_NEW_JOB, jobCreate , true, repSrv, false);
			errNo = result.getError();
			if (0 != errNo) {
				detailPnl.addLine(prefix + job.getName() + "] " + getErrorStr(errNo));
				break;
			}

			detailPnl.addLine(prefix
					+ job.getName()
					+ "] "
					+ GuiLanguage.wizard_detail_info_create_app_service_succ.tag_s);

		}

		return errNo;
	}

	// 源端回拷, 创建数据集
	private int createActServerDatasets(PanelDetail detailPnl, RoseObject obj) {
		String prefix = "[" + actSrv.getServerName() + "] ";
		detailPnl.addLine(prefix
				+ GuiLanguage.wizard_detail_info_start_create_dataset.tag_s);
		int errNo = 0;
		prefix = "[" + actSrv.getServerName() + " : ";

		for (struct_client_dataset ds : dsList) {
			if(!ds.getDatasetName().equals(obj.tag_s)
					|| -1 == obj.tag_i) {
				continue;
			}

			PrServerCmdResult result = actSrv.exec_server_cmd(PrServerCmd.CLIENT_CMD_NEW_DATASET,ds ,true);
			errNo = result.getError();
			if (0 != errNo) {
				detailPnl.addLine(prefix + ds.getDatasetName() + "] "
						+ getErrorStr(errNo));
				break;
			}

			detailPnl.addLine(prefix
					+ ds.getDatasetName()
					+ "] "
					+ GuiLanguage.wizard_detail_info_create_dataset_succ.tag_s);

		}

		actSrv.get_model().load_source_datasetEx();
		return errNo;
	}
	// 创建数据集
	private int createReplaceServerDatasets(PanelDetail detailPnl) {

		String prefix = "[" + repSrv.getServerName() + "] ";
		detailPnl.addLine(prefix
				+ GuiLanguage.wizard_detail_info_start_create_dataset.tag_s);
		int errNo = 0;
		prefix = "[" + repSrv.getServerName() + " : ";

		for (struct_client_dataset ds : dsList) {
			PrServerCmdResult result = repSrv.exec_server_cmd(PrServerCmd.CLIENT_CMD_NEW_DATASET,ds ,true);
			errNo = result.getError();
			if (0 != errNo) {
				detailPnl.addLine(prefix + ds.getDatasetName() + "] "
						+ getErrorStr(errNo));
				break;
			}

			detailPnl.addLine(prefix
					+ ds.getDatasetName()
					+ "] "
					+ GuiLanguage.wizard_detail_info_create_dataset_succ.tag_s);

		}

		return errNo;
	}

	/**
	 * All resource groups are read from actSrv first, so none is written when any read fails. Each
	 * one is then set on repSrv, followed by its system monitor when that is supported, and the
	 * loop stops at the first error.
	 */
	private int createReplaceServerResource(PanelDetail detailPnl) {
		String prefix = "[" + repSrv.getServerName() + "] ";
		detailPnl.addLine(prefix + GuiLanguage.wizard_detail_info_start_create_res.tag_s);

		List<StructResGroupInfo> list = queryResourceFromActiveServer(detailPnl);
		if (null == list) {
			return 32767;
		}

		prefix = "[" + repSrv.getServerName() + " : ";
		int errNo = 0;
		for (StructResGroupInfo res : list) {
			RoseSys.waitIoSrvIdle(repSrv);
			String jobName = res.getJobName();
			PrServerCmdResult result = repSrv.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_RESMSG_SET_RESGROUP_INFO, res, true);
			errNo = result.getError();
			if (0 != errNo) {
				detailPnl.addLine(prefix + jobName + "] " + getErrorStr(errNo));
				break;
			}

			// 如果支持系统监控, 设置备机同源端相同的系统监控信息
			if(RoseConst.isSupportSysersMonitor) {
				errNo = createReplaceServerSysMon(jobName);
				if (0 != errNo) {
					detailPnl.addLine(prefix + jobName + "] " + getErrorStr(errNo));
					break;
				}
			}
			detailPnl.addLine(prefix
					+ jobName
					+ "] "
					+ GuiLanguage.wizard_detail_info_create_res_succ.tag_s);
		}

		return errNo;
	}

	//从源端取回资源
	private List<StructResGroupInfo> queryResourceFromActiveServer(PanelDetail detailPnl) {
		List<StructResGroupInfo> list = new ArrayList<StructResGroupInfo>();
		StructAnsiString jobName = new StructAnsiString();
		String prefix = "[" + actSrv.getServerName() + " : ";
		for (struct_app_service_object job : jobList) {
			String nameStr = job.getName();
			jobName.setString(nameStr);
			RoseSys.waitIoSrvIdle(actSrv);
			PrServerCmdResult result = actSrv.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_RESMSG_GET_RESGROUP_INFO,jobName,true);
			int errNo = result.getError();
			if (0 != errNo) {
				detailPnl.addLine(prefix + nameStr + "] " + getErrorStr(errNo));
				return null;
			}

			list.add((StructResGroupInfo) result.getObject());
			detailPnl.addLine(prefix + nameStr + "] "
					+ GuiLanguageTools.getResource("WIZARD_DETAIL_INFO_GET_RESOURCE_SUCC"));
		}

		return list;
	}

	// 创建备机的系统监控服务
	private int createReplaceServerSysMon(String jobName) {
		ResAlnoRen func = ResMonTools.getAdditionFunctions();
		RoseSys.waitIoSrvIdle(repSrv);
		return func.replaceStandbyResm(jobName, new ResMonServer(actSrv), new ResMonServer(repSrv));
	}

	//修改源端主机组
	private int modifyActiveServerGroup(StructHAGroupInfo newGroup, PanelDetail detailPnl) {
		String prefix = "[" + actSrv.getServerName() + "] ";

		detailPnl.addLine(prefix
				+ GuiLanguageTools
						.getResource("WIZARD_DETAIL_INFO_START_MODIFY_GROUP"));

		RoseSys.waitIoSrvIdle(actSrv);

		PrServerCmdResult result = PrRawServerAsync.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_SINGLE_MOD_GROUP, new StructModifyHAGroup(actSrvGrp.getGuid(), newGroup), true, actSrv, true);
		int errNo = result.getError();

		if (0 != errNo) {
			detailPnl.addLine(prefix + getErrorStr(errNo));
		} else {
			detailPnl.addLine(prefix
					+ GuiLanguageTools.getResource("MSG_MODIFY_GROUP_SUCCESS"));
		}

		return errNo;
	}

	//修改源端作业
	private int modifyActiveServerJobList(PanelDetail detailPnl) {
		String prefix = "[" + actSrv.getServerName() + "] ";
		detailPnl.addLine(prefix
				+ GuiLanguage.wizard_detail_info_start_modify_app_service.tag_s);
		int errNo = 0;
		prefix = "[" + actSrv.getServerName() + " : ";

		struct_app_service_create jobCreate = new struct_app_service_create();
		for (struct_app_service_object job : jobList) {
			jobCreate.setJob(job);
			RoseSys.waitIoSrvIdle(actSrv);
			PrServerCmdResult result = PrRawServerAsync.exec_server_cmd(
					PrServerCmd.HA_CLIENT_CMD_SINGLE_MOD_JOB, jobCreate,
					true, actSrv, false);
			errNo = result.getError();
			if (0 != errNo) {
				detailPnl.addLine(prefix + job.getName() + "] "
						+ getErrorStr(errNo));
				break;
			}

			detailPnl.addLine(prefix
					+ job.getName()
					+ "] "
					+ GuiLanguage.wizard_detail_info_modify_app_service_succ.tag_s);
		}

		return errNo;
	}

	//删除源端连接
	private int deleteActiveServerConnections(PanelDetail detailPnl) {
		String prefix = "[" + actSrv.getServerName() + "] ";
		detailPnl.addLine(prefix
				+ GuiLanguage.wizard_detail_info_start_delete_conn.tag_s);
		int errNo = 0;
		prefix = "[" + actSrv.getServerName() + " : ";

		for (RoseObject obj : connIdList) {
			if (-1 == obj.tag_i) {
				continue;
			}

			errNo = actSrv.deleteConnection((short) obj.tag_i);
			if (0 == errNo) {
				detailPnl.addLine(prefix
						+ obj.tag_s
						+ "] "
						+ GuiLanguage.wizard_detail_info_delete_conn_succ.tag_s);
			} else {
				detailPnl.addLine(prefix + obj.tag_s + "] "
						+ getErrorStr(errNo));
				break;
			}
		}

		return errNo;
	}

	//为服务器创建连接
	private int createNewConnections(IOServer ioSrv,
			PanelDetail detailPnl, StructRsbGUID guid, List<StructNewConnection> connList) {
		String prefix = "[" + ioSrv.getServerName() + "] ";
		detailPnl.addLine(prefix
				+ GuiLanguage.wizard_detail_info_start_create_conn.tag_s);
		prefix = "[" + ioSrv.getServerName() + " : ";
		int errNo = 0;
		for (StructNewConnection conn : connList) {
			StructNewConnection cloneConn = conn
					.clone(ioSrv.getSocket());
			String nameStr = conn.getConnectionName();
			int dsId = ioSrv.get_model().queryDatasetId(nameStr);
			if (-1 == dsId) {
				continue;
			}

			cloneConn.setDatasetID(dsId);

			if(cloneConn.bLocal()) {
				cloneConn.setConnGroupGUID(guid);
			}

			PrServerCmdResult result = ioSrv.exec_server_cmd(PrServerCmd.CLIENT_CMD_NEW_CONNECT, cloneConn, true);
			errNo = result.getError();
			if (0 != errNo) {
				detailPnl.addLine(prefix + nameStr + "] " + getErrorStr(errNo));
				break;
			}

			detailPnl.addLine(prefix + nameStr + "] "
					+ GuiLanguageTools.getResource("MSG_CREATE_CNN_SUCCESS"));
		}

		return errNo;
	}

	//为服务器创建连接组
	private int createConnectionGroup(IOServer ioSrv,
			PanelDetail detailPnl, List<struct_new_global_cnn> connList) {
		String prefix = "[" + ioSrv.getServerName() + "] ";
		detailPnl.addLine(prefix
				+ GuiLanguageTools
						.getResource("WIZARD_DETAIL_INFO_START_CREATE_CNN_GROUP"));

		prefix = "[" + ioSrv.getServerName() + " : ";

		int errNo = 0;
		for (struct_new_global_cnn conn : connList) {
			String nameStr = conn.getName();
			PrServerCmdResult result = ioSrv.exec_server_cmd(PrServerCmd.CLIENT_CMD_GLOBAL_CNN_CREATE, conn, true);
			errNo = result.getError();
			if (0 != errNo) {
				detailPnl.addLine(prefix + nameStr + "] " + getErrorStr(errNo));
				break;
			}

			detailPnl.addLine(prefix
					+ nameStr
					+ "] "
					+ GuiLanguageTools
							.getResource("WIZARD_DETAIL_INFO_CREATE_CNN_GROUP_SUCC"));
		}

		return errNo;
	}

	//设置校验
	private int setVerify(IOServer ioSrv, PanelDetail detailPnl) {
		int errNo = 0;
		if (RoseConst.isSupportIntelligentTech
				|| RoseConst.isSupportDifVerify) {
			ioSrv.get_model().load_connection_status();
		}

		if (!smartVerifyMap.isEmpty()) {
			errNo = setSmartVerify(detailPnl, ioSrv);
			if (0 != errNo) {
				return errNo;
			}
		}

		if (!difVerifyMap.isEmpty()) {
			errNo = setDiffVerify(detailPnl, ioSrv);
		}

		return errNo;
	}

	//设置智能校验
	private int setSmartVerify(PanelDetail detailPnl, IOServer ioSrv) {
		String prefix = "[" + ioSrv.getServerName();
		detailPnl.addLine(prefix + "] "
				+ GuiLanguageTools.getResource("START_SET_SMART_VERIFY"));
		int errNo = 0;
		prefix = prefix + " : ";
		for (Map.Entry<String, struct_intelligent_sync_tech> entry : smartVerifyMap
				.entrySet()) {
			String key = entry.getKey();
			short connId = (short) ioSrv.get_model().get_connection_id(key);
			if (-1 == connId) {
				continue;
			}
			struct_intelligent_sync_tech smartVerify = entry.getValue();
			smartVerify.setCnnId(connId);
			errNo = ioSrv.setSmartVerify(smartVerify);
			if (0 != errNo) {
				detailPnl.addLine(prefix + key + "] " + getErrorStr(errNo));
				break;
			}

			detailPnl.addLine(prefix + key + "] "
					+ GuiLanguage.succ_enable_smart_sync.tag_s);
		}
		return errNo;
	}

	//设置校验差异
	private int setDiffVerify(PanelDetail detailPnl, IOServer ioSrv) {
		String prefix = "[" + ioSrv.getServerName();
		detailPnl.addLine(prefix + "] "
				+ GuiLanguage.wizard_detail_info_start_set_diff.tag_s);

		int errNo = 0;
		prefix = prefix + " : ";
		for (Map.Entry<String, struct_dif_verify> entry : difVerifyMap.entrySet()) {
			struct_dif_verify difVerify = entry.getValue();
			if (!difVerify.isUsed()) {
				continue;
			}

			String key = entry.getKey();
			short connId = (short) ioSrv.get_model().get_connection_id(key);

			if (-1 == connId) {
				continue;
			}

			errNo = ioSrv.setDiffVerify(connId);
			if (0 != errNo) {
				detailPnl.addLine(prefix + key + "] " + getErrorStr(errNo));
				break;
			}

			detailPnl.addLine(prefix + key + "] "
					+ GuiLanguage.wizard_detail_info_set_diff_succ.tag_s);
		}

		return errNo;
	}

	/**
	 * Builds one step parameter per job, adding the matching dataset for jobs that use a
	 * connection; tag_o carries actSrv and extend carries repSrv.
	 */
	public RoseObject getDetailPanelParam() {
		int size = jobList.size();
		PanelDetail.StepDetailParam[] params = new PanelDetail.StepDetailParam[size];
		for (int index = 0; index < size; index++) {
			PanelDetail.StepDetailParam param = new PanelDetail.StepDetailParam();
			struct_app_service_object job = jobList.get(index);
			param.setJob(job);

			if (job.isUseConn()) {
				String jobName = job.getName();
				param.setDataset(queryDataset(jobName));
			}

			params[index] = param;
		}

		RoseObject param = new RoseObject();
		param.tag_o = actSrv;
		param.extend = repSrv;
		param.list = params;
		return param;
	}

	/**
	 * tag_b is true when actSrv is active for the job and, when global binding is supported, the
	 * job's global is not bound.
	 */
	public List<RoseObject> getWelcomePageData() {
		List<RoseObject> list = new ArrayList<RoseObject>();

		for (struct_app_service_object job : jobList) {
			RoseObject elem = new RoseObject();
			elem.tag_s = job.getName();
			elem.tag_b = RoseSys.isActiveServer(actSrv, elem.tag_s);

			if (RoseConst.SUPPORT_BIND_GLOBAL) {
				elem.tag_b &= !actSrv.isGlobalBinded(job.getGlobal().getGuid());
			}
			list.add(elem);
		}

		return list;
	}

	/**
	 * The format parameters are the actSrv IP, the standby IP (or the group's remote server name
	 * when stdSrv is null), and the actSrv IP again.
	 */
	public String getWelcomePageTipText() {
		String actSrvIp = actSrv.get_sock_info().get_ip();
		String stdSrvIp = stdSrv == null ? actSrvGrp.getRemoteServerName() : stdSrv.get_sock_info().get_ip();
		String[] params = new String[] { actSrvIp, stdSrvIp, actSrvIp};

		String language = GuiLanguageTools.getResource("REPLACE_APP_TIPS");

		if (RoseConst.SUPPORT_BIND_GLOBAL) {
			language += GuiLanguageTools.getResource("OR_DEL_BINDING");
		}

		return RoseString.convertFormatString(language, params);
	}

	/**
	 * Builds a single unnamed group: stdSrv if it is set, then repSrv unless it is the same server
	 * as stdSrv, then actSrv. For example, with stdSrv null the list is [repSrv, actSrv].
	 */
	public GlobalParam getGlobalParam() {
		GlobalParam param  = new GlobalParam();
		param.globalName = "";

		GroupInfo grpInfo = new GroupInfo();
		grpInfo.grpName = "";
		if (null != stdSrv) {
			grpInfo.ioSrvList.add(stdSrv);
		}

		if(null == stdSrv || !stdSrv.is_this(repSrv.get_server_io_id())) {
			grpInfo.ioSrvList.add(repSrv);
		}

		grpInfo.ioSrvList.add(actSrv);

		param.grpList.add(grpInfo);
		param.containsRemote = containsGlobalRemote;

		return param;
	}

	public IOServer getActSrv() {
		return actSrv;
	}

	/**
	 * When only one cluster is supported, every online server that already has an HA group is also
	 * excluded.
	 */
	public void setActSrv(IOServer actSrv) {
		this.actSrv = actSrv;
		exclueSrvList.add(actSrv);
		if (RoseConst.onlySupportOneCluster) {
			// 获取已添加的代理
			List<IOServer> srvList = RoseSys.getOnlineServerList(null);
			for (IOServer ioServer : srvList) {
				if (ioServer.get_model().get_ha_group_list().size() > 0
						&& !exclueSrvList.contains(ioServer)) {
					exclueSrvList.add(ioServer);
				}
			}
		}
	}

	public IOServer getStdSrv() {
		return stdSrv;
	}

	public void setStdSrv(IOServer stdSrv) {
		this.stdSrv = stdSrv;
	}

	public void setRmtStdSrv(IOServer rmtStdSrv) {
		this.rmtStdSrv = rmtStdSrv;
	}

	public IOServer getRepSrv() {
		return repSrv;
	}

	public void setRepSrv(IOServer repSrv) {
		this.repSrv = repSrv;
	}

	public StructHAGroupInfo getActSrvGroup() {
		return actSrvGrp;
	}

	public void setActSrvGroup(StructHAGroupInfo actSrvGroup) {
		this.actSrvGrp = actSrvGroup;
	}

	public List<struct_app_service_object> getJobList() {
		return jobList;
	}

	public void setNicGroupPanel(PanelSetNicGroup setNICGroup) {
		nicGroupPanel = setNICGroup;

	}
	//设置磁盘组面板
	public void setDiskGroup(PanelSetDiskGroup setDiskGroup) {
		diskGroupPanel = setDiskGroup;
	}

	/**
	 * Each job is cloned for actSrv's socket, with default active server set to 1 and the modify
	 * sign incremented; the ids, however, are read from the jobs passed in.
	 */
	public void setJobList(List<struct_app_service_object> jobList) {
		this.jobList = new ArrayList<struct_app_service_object>();
		stdSrvNicNamelist = new ArrayList<String[]>();
		// The flag passed to getServerNicName is the result of isActiveServerSmall.
		boolean isBigSrv = isActiveServerSmall();
		for (struct_app_service_object job : jobList) {
			struct_app_service_object cloneJob = job.clone(actSrv.getSocket());
			cloneJob.getBase().setDefaultActiveServer(1);
			// 修改标记加1
			cloneJob.getBase().incModifySign();
			this.jobList.add(cloneJob);
			stdSrvNicNamelist.add(job.getIp().getServerNicName(isBigSrv));
		}

		for (struct_app_service_object job : jobList) {

			if (job.isUseConn()) {
				RoseObject obj = new RoseObject();
				obj.tag_s = job.getName();
				// This is -1 when the job has no connection yet, which later leads to the
				// default-creation prompt.
				obj.tag_i = actSrv.get_model().get_connection_id(job.getName());
				connIdList.add(obj);
			} else {
				connIdList.add(null);
			}

			StructResGlobal global = job.getGlobal();
			if (global.containsRemoteInfo() && global.hasRepConn()) {

				String name = RoseSys.getDefaultGlobalCnnName(global.getGuid());

				//远端备份节点的local conn
				RoseObject obj = new RoseObject();
				obj.tag_s = name;
				obj.tag_i = actSrv.get_model().get_connection_id(name);
				remoteConnIdList.add(obj);

				//远端备份节点的remote group conn
				obj = new RoseObject();
				obj.tag_s = name;
				// Requires remoteGroupMap to hold an entry for this global name.
				obj.tag_i = remoteGroupMap.get(name).getActSrv().get_model().get_connection_id(name);
				remoteGroupConnIdList.add(obj);
			} else {
				// The null entries keep both remote lists aligned with connIdList by job index.
				remoteConnIdList.add(null);
				remoteGroupConnIdList.add(null);
			}

			add2ExclueServerList(global.getRemoteServerList());
		}
	}

	private void add2ExclueServerList(List<IOServer> ioSrvList) {
		for(IOServer ioSrv : ioSrvList) {
			if(!exclueSrvList.contains(ioSrv)) {
				exclueSrvList.add(ioSrv);
			}
		}
	}

	/**
	 * Overwrites the group GUID on every cloned job.
	 */
	public void updateJobList(StructRsbGUID guid) {
		for(struct_app_service_object job : jobList) {
			job.getBase().setGuid(guid);
		}
	}

	/**
	 * Keeps clones, so the caller's datasets are not modified.
	 */
	public void setDsList(List<struct_client_dataset> dsList) {
		this.dsList = new ArrayList<struct_client_dataset>();
		for (struct_client_dataset ds : dsList) {
			this.dsList.add((struct_client_dataset) ds.clone());
		}
	}

	public void setContainsGlobalRemote(boolean containsGlobalRemote) {
		this.containsGlobalRemote = containsGlobalRemote;

	}

	public boolean isFinished() {
		return isFinished;
	}

	/**
	 * Returns the first dataset whose isThis matches the job name, or null when none does.
	 */
	private struct_client_dataset queryDataset(String jobName) {
		for (struct_client_dataset ds : dsList) {
			if (ds.isThis(jobName)) {
				return ds;
			}
		}

		return null;
	}

	/**
	 * For example, error 5 becomes the localized log text followed by " [ERROR_NO:5]".
	 */
	private String getErrorStr(int errNo) {
		return GuiLanguageTools.getErrorLog(errNo) + " [ERROR_NO:" + errNo + "]";
	}

	/**
	 * All connections share the one host node list instance built for tgtSrv.
	 */
	private void updateConnection(List<StructNewConnection> conns, IOServer tgtSrv) {
		struct_host_node_list hostNodes = struct_host_node_list.newInstance(tgtSrv);
		for(StructNewConnection elem : conns) {
			elem.setHostNodeList(hostNodes);
		}
	}

	/**
	 * Deletes the old group from stdSrv only if stdSrv still holds a group with that GUID.
	 */
	private void clearStdServerConfig() {
		if(null == stdSrv || !stdSrv.is_online() || !stdSrv.get_logon_model().is_logon_admin()) {
			return;
		}

		//清除标准的原配置
		StructHAGroupInfo grp = stdSrv.queryGroupByGuid(getActSrvGroup().getGuid());
		if(null != grp) {
			RoseSys.deleteGroup(stdSrv, new StructDelHAGroup(getActSrvGroup().getGuid(), true));
		}
	}

	/**
	 * Filled by getGlobalParam, which sets its private fields directly from the enclosing class.
	 */
	public static class GlobalParam {

		private String globalName;
		private boolean containsRemote = false;
		private List<GroupInfo> grpList = new ArrayList<GroupInfo>();

		public String getGlobalName() {
			return globalName;
		}

		public void setGlobalName(String globalName) {
			this.globalName = globalName;
		}

		public List<GroupInfo> getGrpList() {
			return grpList;
		}

		public boolean containsRemote() {
			return containsRemote;
		}
	}

	/**
	 * Lists the servers of one group; getGlobalParam adds them in order.
	 */
	public static class GroupInfo {

		private String grpName;
		private List<IOServer> ioSrvList = new ArrayList<>();

		public String getGrpName() {
			return grpName;
		}

		public void setGrpName(String grpName) {
			this.grpName = grpName;
		}

		public List<IOServer> getIoSrvList() {
			return ioSrvList;
		}

		/**
		 * True only when the group lists exactly one server.
		 */
		public boolean isSingleHostGroup() {
			return ioSrvList.size() == 1;
		}
	}

	/**
	 * Requires setNicGroupPanel to have been called first.
	 */
	public boolean needSetNicGroup() {
		return nicGroupPanel.needSetNicGroup(actSrv.getResIOSrv());
	}

	/**
	 * Requires setDiskGroup to have been called first.
	 */
	public boolean needSetDiskGroup() {
		return diskGroupPanel.needSetDiskGroup(actSrv.getResIOSrv());
	}

	public void setParamLocalGroup(Map<String, ParamLocalGroup> remoteGroupMap) {
		this.remoteGroupMap = remoteGroupMap;
	}

	/**
	 * Always returns exactly two entries, actSrv and then repSrv.
	 */
	public List<IOServer> getNoneRepeatServerList() {
		List<IOServer> ret = new ArrayList<IOServer>();
		ret.add(actSrv);
		ret.add(repSrv);

		return ret;
	}

	//判断“数据库资源组配置”是否需要添加到设置备机界面
	public boolean needSetDBRep() {
		// Requires setPnlDBRep to have been called first.
		return pnlDBRep.needSetDBRep(actSrv.getResIOSrv());
	}

	public void setPnlDBRep(PanelSetDBRep setDBRep) {
		pnlDBRep = setDBRep;
	}

	//执行替换结束操作
	public int executeReplaceEnd(PanelDetail detailPnl) {
		// Uses the GUID stored by execute, so it is meant to be called after a successful execute.
		return repSrv.replaceHostEnd(replaceEndGuid);
	}
}
