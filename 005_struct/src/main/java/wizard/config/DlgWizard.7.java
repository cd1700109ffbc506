package wizard.config;

import Interface.IResMonConfigHelper;
import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;
import dialog.DlgShareDisk;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import javax.swing.JDialog;

import language.GuiLanguage;
import language.GuiLanguageTools;

import manager.ResMonConfigManager;
import msg.MsgClient;
import server.IOServer;
import server.IOServerManager;
import server.PrRawServerAsync;
import server.PrServerCmdResult;
import struct.StructJobResGlobal;
import struct.StructNewConnection;
import struct.StructPathCreate;
import struct.StructPathObject;
import struct.StructResGlobal;
import struct.StructResIp;
import struct.param.StructParamLog;
import struct.struct_app_service_create;
import struct.struct_app_service_object;
import struct.struct_client_dataset;
import struct.struct_dataset_rule;
import struct.struct_host_node;
import struct.struct_host_node_list;
import struct.struct_intelligent_sync_tech;
import struct.struct_res_disk_data;
import struct.struct_status_info;
import struct.struct_test_disk;
import sys.RoseConst;
import sys.RoseProduct;
import sys.RoseSys;

import util.RoseObject;

import wizard.InterfWizardParent;

public class DlgWizard extends JDialog implements Runnable, MsgClient, InterfWizardParent, InterfaceHelpOnline, InterfaceKeyEvent, IResMonConfigHelper {
	/** 代表一个新的连接 */
	StructNewConnection connParam = null;
	/** 构造工作候选结构体 */
	struct_app_service_create appServiceCreate = null;
	/** 本地数据集 */
	struct_client_dataset Rep_set = null;
	/** 智能同步配置 */
	struct_intelligent_sync_tech smartSyncTech = null;
	/** 将要创建的数据集的规则 */
	Vector<struct_dataset_rule> bindDataRules = new Vector<struct_dataset_rule>();
	/** 将要创建的心跳 */
	Vector<StructPathCreate> privateNetCreateList = new Vector<StructPathCreate>();
	/** 远程向导启动状态量 */
	private boolean isRemoteWizard = false;
	/** 记录本地应用信息，远程向导用到 */
	private struct_app_service_object localJob = null;
	/** 记录本地活动端服务器ID，远程向导用到 */
	private int localActSrvId = 0;
	/** 远程向导的绑定标志 */
	private boolean isRemoteCnnBindData = false;
	/** 远程向导的数据集规则 */
	private Vector<struct_dataset_rule> remotecnnBindDataRules = new Vector<struct_dataset_rule>();
	/** 远程向导的是否反向绑定应用的标识 */
	private boolean isRemoteRevAppRules = false;
	/** 远程向导用的数据集 */
	private struct_client_dataset Rep_remote_set = null;
	
	/** 远程向导用的智能备份设置 */
	private struct_intelligent_sync_tech remoteSmartSyncTech = null;

	/** 是否反向绑定应用文件 */
	boolean isRevAppRules = true;

	/** 主窗口的面板之一：“心跳通道创建” HeartBeat Tunnel */
	PanelCreateHBT pl_create_hbt = new PanelCreateHBT(this, 4);
	/** 主窗口的面板之一：“复制配置” */
	PanelJobData pl_job_data = new PanelJobData(this, 7);
	/** “活动服务器IP配置” */
	PanelActiveIp pl_active_ip = new PanelActiveIp(this, 9);
	/** “磁盘共享配置” */
	panelShareDisk pl_res_disk = new panelShareDisk(this, 11, plArbitral);
	/** “资源探测配置” */
	PanelHbtCom pl_hbtcom_tcpcom = new PanelHbtCom(this, 5);
	/** “远程配置” */
	PanelJobData pl_remote_job_data = new PanelJobData(this, 8);
	/** “详细信息” */
	PanelDisplayDetail pl_display_detail = new PanelDisplayDetail(this, 18);

	/** 是否需要创建心跳标志 */
	boolean createPrivateNet = false;
	/** 是否需要删除心跳标志 */
	boolean deletePrivateNet = false;
	/** 创建数据集标志 */
	boolean bindData = false;

	/** 应用名称，用于保存 */
	private String job_name = null;
	/** 活动服务器的主机ID */
	private String active_server_hostID = "";
	/** 备份服务器的主机ID */
	private String standby_server_hostID = "";
	/** 活动端数据集ID */
	private int active_server_dataset_id;
	/** 备机端数据集ID */
	private int standby_server_dataset_id;
	/** 目标锁定 */
	private int useTagetLock = 0;

	/** 活动服务器ID */
	int activeServerID = 0;
	/** 活动服务器名称 */
	String activeServerName = null;
	/** 备用服务器ID */
	int standbyServerID = 0;
	/** 备用服务器名称 */
	String standbyServerName = null;
	/** 动态配置管理器 */
	private ResMonConfigManager resMonCfgMgr = null;

	/** 向导退出时所需同步的数据 */
	private Object exitWizardLock = new Object();
	/** 向导已退出标志 */
	private boolean exitWizard = false;

	/** 需要重新判断心跳状态? */
	private boolean needJudgePrivateState = false;
	/** 活动服务器心跳状态 */
	private int ActiveServerPNetState = 0;
	/** 备用服务器心跳状态 */
	private int StandbyServerPNetState = 0;
	/** StateUnkown的等待锁 */
	private Object StateUnknownLock = new Object();
	/** 心跳状态判断完毕，通知开始创建其他 */
	private Object PrivateNetStateLock = new Object();

	/**
	 * 参数化活动端到备用端的连接参数.
	 */
	private void build_active_server_conn_value() {
		// -1 means no connection ID has been assigned yet. The target is the standby host and the
		// source is the active dataset; the standby builder mirrors this.
		connParam.setConnectionID(-1);

		struct_host_node_list hostNodeList = new struct_host_node_list();
		struct_host_node hostNode = new struct_host_node();
		hostNode.setTargetHostIdIn(standby_server_hostID);
		hostNode.setTargetName(standbyServerName);

		hostNodeList.addHostNode(hostNode);

		connParam.setHostNodeList(hostNodeList);

		connParam.setDatasetID(active_server_dataset_id);

		connParam.setTargetLock(useTagetLock);
		connParam.setOrphanedFileMoveTo(null);
	}

	/**
	 * 参数化备用端到活动端的连接参数.
	 */
	private void build_standby_server_conn_value() {
		connParam.setConnectionID(-1);

		struct_host_node_list hostNodeList = new struct_host_node_list();
		struct_host_node hostNode = new struct_host_node();
		hostNode.setTargetHostIdIn(active_server_hostID);
		hostNode.setTargetName(activeServerName);

		hostNodeList.addHostNode(hostNode);

		connParam.setHostNodeList(hostNodeList);

		connParam.setDatasetID(standby_server_dataset_id);

		connParam.setTargetLock(useTagetLock);
		connParam.setOrphanedFileMoveTo(null);
	}

	/** 测试硬锁（同步，需要在后台线程调用） 
	 * @return 硬锁是否正确
	 */
	private boolean testHardDiskLock() {
		RoseObject errorStr = new RoseObject();
		int serverId;
		// Picks the server whose name sorts first, so both ends agree on one server for the
		// hard-lock test; on equal names the standby server is used. Throws if either name is
		// null.
		if (activeServerName.compareTo(standbyServerName) < 0) {
			serverId = activeServerID;
		} else {
			serverId = standbyServerID;
		}
		struct_test_disk testDisk;
		
		struct_app_service_object job = appServiceCreate.getJob();
		// Only disks whose hard lock type is 1 are tested; the first failure is logged with both
		// disk numbers and ends the check.
		for(int i = 0; i < job.getDiskRes().getDiskList().size(); i++) {
			testDisk = new struct_test_disk();
			testDisk.setTestType(((struct_res_disk_data) job.getDiskRes().getDiskList().get(i)).getHardLock());
			testDisk.setLocalDiskNo(((struct_res_disk_data) job.getDiskRes().getDiskList().get(i)).getActiveDiskNo());
			testDisk.setRemoteDiskNo(((struct_res_disk_data) job.getDiskRes().getDiskList().get(i)).getStandbyDiskNo());
			testDisk.setClusterGuid(RoseSys.getCluHostServer(serverId).getHostGroupInfo().getGuid());
			if (testDisk.getTestType() == 1) {
				if (!DlgShareDisk.excutDetectHardLock(testDisk, serverId,
						errorStr)) {
					pl_display_detail.AddString(errorStr
							+ "Disk"
							+ ((struct_res_disk_data) job.getDiskRes().getDiskList().get(i)).getActiveDiskNo() + ",Disk"
							+ ((struct_res_disk_data) job.getDiskRes().getDiskList().get(i)).getStandbyDiskNo(), true);
					return false;
				} else {
					pl_display_detail.AddString(errorStr
							+ "Disk"
							+ ((struct_res_disk_data) job.getDiskRes().getDiskList().get(i)).getActiveDiskNo() + ",Disk"
							+ ((struct_res_disk_data) job.getDiskRes().getDiskList().get(i)).getStandbyDiskNo(), true);
				}
			}
		}
		
		return true;
	}

	/**
	 * 开始配置向导.
	 * 
	 * @return 是否配置成功
	 */
	private boolean StartConstruct() {
		boolean flag = false;
		IOServer server1 = IOServerManager.getInstance().findServerByIoId(activeServerID);
		IOServer server2 = IOServerManager.getInstance().findServerByIoId(standbyServerID);
		// Both servers must be found, online and have HA alive before any step runs; nothing is
		// created otherwise.
		if (server1 == null || server2 == null
				|| !server1.get_model().is_ha_alive()
				|| !server1.is_online()
				|| !server2.get_model().is_ha_alive()
				|| !server2.is_online()) {
			pl_display_detail.AddString(GuiLanguage.wizard_detail_info_server_off_line_or_ha_trouble.tag_s,
					true);
			return false;
		}
		// The exit flag is checked between long steps so a closed wizard stops before the next
		// server command; a step already running is not interrupted.
		synchronized (exitWizardLock) {
			if (exitWizard) {
				return false;
			}
		}
		// 建立心跳
		if (createPrivateNet) {
			if (flag) {
				pl_display_detail.AddString("", true);
			}
			flag = true;
			pl_display_detail.AddString(GuiLanguage.wizard_detail_info_start_create_private_net.tag_s, true);

			if (!constructPrivateNet()) {
				pl_display_detail.AddString(GuiLanguage.wizard_detail_info_create_private_net_faild.tag_s,
						true);
				return false;
			}
			pl_display_detail.AddString(GuiLanguage.wizard_detail_info_create_private_net_succ.tag_s, true);

			// 判断心跳是否连通，每个心跳最多等待20s
			boolean needWait = true;
			server1.get_model().load_ha_status_info();
			server2.get_model().load_ha_status_info();
			struct_status_info statusA;
			struct_status_info statusB;
			String privateNetName;
			// Loops over the panel's path list but reads privateNetCreateList by the same index;
			// buildPirvateNetData fills only three slots, so a list longer than three throws here.
			for (int i = 0; i < pl_create_hbt.getPathList().size(); i++) {
				privateNetName = privateNetCreateList.get(i).getPathObject().GetName();
				if (privateNetName != null) {
					statusA = server1.get_model().get_ha_status_info();
					statusB = server2.get_model().get_ha_status_info();
					if (statusA != null && statusB != null) {
						// State and flag are updated under StateUnknownLock so a thread reading
						// needJudgePrivateState sees both server states together. A state of 0 on
						// either side means not yet connected and forces the wait.
						synchronized (StateUnknownLock) {
							ActiveServerPNetState = statusA.getPrivateNetState(privateNetName);
							StandbyServerPNetState = statusB.getPrivateNetState(privateNetName);
							if (ActiveServerPNetState != 0 && StandbyServerPNetState != 0) {
								needJudgePrivateState = false;
							} else {
								needWait = true;
								needJudgePrivateState = true;
							}
						}
					}
					// needWait is set true before the loop and never reset to false, so every
					// named heartbeat waits here until notified or 20 s pass, even when both
					// states were already non-zero.
					if (needWait) {
						synchronized (PrivateNetStateLock) {
							try {
								server1.get_model().load_ha_status_info();
								server2.get_model().load_ha_status_info();
								// wait() releases PrivateNetStateLock so another thread can notify
								// once the heartbeat state is known; a timeout or an exception
								// simply moves on to the next heartbeat.
								PrivateNetStateLock.wait(20 * 1000);
							} catch (Exception e) {
							}
						}
					}
					needJudgePrivateState = false;
				}
			}

			// Set once heartbeats exist, even if a later step fails, so the created heartbeats can
			// be found for removal.
			deletePrivateNet = true;

			// At least one heartbeat between the two servers must be working; otherwise the wizard
			// stops with error 1012 before creating anything else.
			if (getOkPrivateNetCount(activeServerID, standbyServerID) <= 0) {
				pl_display_detail.AddString(StructParamLog.getErrorStr(1012),
						true);
				return false;
			}

			// Hard locks are tested only after heartbeats are up, because the test runs against a
			// cluster server and needs the pair connected.
			if(!testHardDiskLock()) {
				//硬锁不正确
				return false;
			}
		}
		synchronized (exitWizardLock) {
			if (exitWizard) {
				return false;
			}
		}

		if (pl_hbtcom_tcpcom.isGroupNameChanged()) {
			if (!modifyGroupName()) {
				return false;
			}
		}
		if (RoseConst.isSupportArbitralDisk) {
			if (!createArbDisk()) {
				return false;
			}
		}
		// flag only inserts a blank line between sections of the detail log; it has no effect on
		// control flow.
		if (flag) {
			pl_display_detail.AddString("", true);
		}
		flag = true;
		pl_display_detail.AddString(GuiLanguage.wizard_detail_info_start_create_app_service.tag_s,
				true);
		if (constructApplicationService()) {
			pl_display_detail.AddString(GuiLanguage.wizard_detail_info_create_app_service_succ.tag_s,
					true);
			// 根据标志决定是否创建数据集、连接、智能同步与差异核查
			if (bindData) {
				synchronized (exitWizardLock) {
					if (exitWizard) {
						return false;
					}
				}
				if (flag) {
					pl_display_detail.AddString("", true);
				}
				flag = true;
				pl_display_detail.AddString(GuiLanguage.wizard_detail_info_start_create_dataset.tag_s,
						true);

				if (!constructHADataset()) {
					pl_display_detail.AddString(GuiLanguage.wizard_detail_info_create_dataset_faild.tag_s,
							true);
					return false;
				}

				pl_display_detail.AddString(GuiLanguage.wizard_detail_info_create_dataset_succ.tag_s,
						true);
				if (flag) {
					pl_display_detail.AddString("", true);
				}
				flag = true;
				pl_display_detail.AddString(GuiLanguage.wizard_detail_info_start_create_conn.tag_s, true);
				if (!constrctConnection()) {
					pl_display_detail.AddString(GuiLanguage.wizard_detail_info_create_conn_faild.tag_s,
							true);
					return false;
				}

				pl_display_detail.AddString(GuiLanguage.wizard_detail_info_create_conn_succ.tag_s, true);

				if (smartSyncTech.isEnable()) {
					if (RoseProduct.SUPPORT_INTELLIGENT_TECH == 1) {
						if (!constructSmartSynCheckout()) {
							pl_display_detail.AddString(GuiLanguage.unsucc_enable_smart_sync.tag_s,
									true);
							return false;
						}
						pl_display_detail.AddString(GuiLanguage.succ_enable_smart_sync.tag_s, true);
					}
				}
				if (RoseConst.isSupportDifVerify) {
					if (pl_job_data.isUseDifVerify()) {
						int difCode = setDifVerify();
						int ret = difCode;
						if (0 != ret) {
							pl_display_detail.AddString(StructParamLog.getErrorStr(ret) + "["
									+ difCode + "]", true);
							return false;
						}
						String msg = GuiLanguageTools.getResource("SET_VERIFY_DIFFERENCE_SUCCESS");
						pl_display_detail.AddString(msg, true);
					}
				}
			}

			// Runs after the local service exists and before the remote connection, because the
			// remote setup reads the updated global; it does nothing when not in remote mode.
			if (!modifyLocalGlobal())
				return false;

			// 建立远程连接
			if (!StartRemoteCnn())
				return false;

			// 如果是远程复制
			if (isRemoteWizard) {
				if (RoseConst.isSupportAppendAPP) {
					int errorCode = constructRemoteApps();
					if (errorCode != 0) {
						pl_display_detail.AddString("", true);
						pl_display_detail.AddString(GuiLanguageTools.getResource("MSGBOX_CREAT_APPEND_FAILD")
								+ "Error code:" + errorCode, true);
						return false;
					}
				}
			}

			synchronized (exitWizardLock) {
				if (exitWizard) {
					return false;
				}
			}
			// 全部配置完成
			pl_display_detail.AddString("", true);
			pl_display_detail.AddString("", true);
			pl_display_detail.AddString(GuiLanguage.wizard_detail_info_all_configure_succ.tag_s, true);

			if (RoseConst.isIntegrateSoftRes) {
				// 集成应用服务
				if (constructIntegratedApp()) {
					pl_display_detail.AddString("", true);
					pl_display_detail.AddString(GuiLanguageTools.getResource("MSGBOX_CREAT_APPEND_SUCC"),
							true);
				} else {
					pl_display_detail.AddString("", true);
					pl_display_detail.AddString(GuiLanguageTools.getResource("MSGBOX_CREAT_APPEND_FAILD"),
							true);
					return false;
				}
			}
			if (RoseConst.isSeparateSoftRes) {
				int errorNo = constructSeparatedApps();
				if (errorNo == 0) {
					pl_display_detail.AddString("", true);
					pl_display_detail.AddString(GuiLanguageTools.getResource("MSGBOX_CREAT_APPEND_SUCC"),
							true);
				} else {
					pl_display_detail.AddString("", true);
					pl_display_detail.AddString(GuiLanguageTools.getResource("MSGBOX_CREAT_APPEND_FAILD")
							+ "Error code:" + errorNo, true);
					return false;
				}
			}
			// Separated apps are brought in only after all of them were created in the block
			// above, since both blocks check the same flag.
			if (RoseConst.isSeparateSoftRes) {
				// 带入服务
				int errorNo = startSeparatedApps();
				if (errorNo == 0) {
					pl_display_detail.AddString("", true);
					pl_display_detail.AddString(GuiLanguageTools.getResource("TXT_BRING_IN_APPEND_SUCC"),
							true);
				} else {
					pl_display_detail.AddString("", true);
					pl_display_detail.AddString(GuiLanguageTools.getResource("TXT_BRING_IN_APPEND_FAIL")
							+ "Error code:" + errorNo, true);
					return false;
				}
			}
			// Config changes are committed and the manager released only on full success; every
			// early return leaves them uncommitted.
			resMonCfgMgr.deal(true);
			resMonCfgMgr.destroy();
			return true;
		}
		pl_display_detail.AddString(GuiLanguage.wizard_detail_info_create_app_service_faild.tag_s,
				true);
		return false;
	}

	/** 远程连接过程 */
	private boolean StartRemoteCnn() {
		// When no remote binding is requested this returns true, so the caller continues as if it
		// had succeeded.
		if (isRemoteCnnBindData) {
			boolean flag = true;
			synchronized (exitWizardLock) {
				if (exitWizard) {
					return false;
				}
			}
			if (flag) {
				pl_display_detail.AddString("", true);
			}
			flag = true;
			pl_display_detail.AddString("开始创建远程连接数据集", true);

			if (constructRemoteHADataset()) {
				pl_display_detail.AddString("创建远程连接的数据集成功", true);
			} else {
				pl_display_detail.AddString("创建远程连接的数据集失败", true);
				return false;
			}


			if (flag) {
				pl_display_detail.AddString("", true);
			}
			flag = true;
			pl_display_detail.AddString("开始创建远程连接", true);

			if (constructRemoteConnection()) {
				pl_display_detail.AddString("创建远程连接成功", true);
			} else {
				pl_display_detail.AddString("创建远程连接失败", true);
				return false;
			}
			if (remoteSmartSyncTech.isEnable()) {
				if (RoseProduct.SUPPORT_INTELLIGENT_TECH == 1) {
					if (!constructRemoteSmartSynCheckout()) {
						pl_display_detail.AddString(GuiLanguage.unsucc_enable_smart_sync.tag_s, true);
						return false;
					}
					pl_display_detail.AddString(GuiLanguage.succ_enable_smart_sync.tag_s, true);
				}
			}
			if (RoseConst.isSupportDifVerify) {
				if (pl_remote_job_data.isUseDifVerify()) {
					int difCode = setRemoteDifVerify();
					int ret = difCode;
					if (0 != ret) {
						pl_display_detail.AddString(StructParamLog.getErrorStr(ret) + "[" + difCode
								+ "]", true);
						return false;
					}
					String msg = GuiLanguageTools.getResource("SET_VERIFY_DIFFERENCE_SUCCESS");
					pl_display_detail.AddString(msg, true);
				}
			}
			return true;
		}
		return true;
	}

	/** 修改本机Global */
	private boolean modifyLocalGlobal() {
		if (!isRemoteWizard) {
			return true;
		}
		IOServer server = IOServerManager.getInstance().findServerByIoId(localActSrvId);
		StructJobResGlobal jobResGlobal = new StructJobResGlobal();
		jobResGlobal.setJobName(localJob.getName());
		// Works on a copy of the local job's global, so localJob stays unchanged if the server
		// command fails.
		StructResGlobal global = localJob.getGlobal().clone();
		IOServer actSrv = RoseSys.getIoServerById(activeServerID);
		IOServer stdSrv = RoseSys.getIoServerById(standbyServerID);
		updateGlobal(global, actSrv, stdSrv, appServiceCreate.getJob());
		jobResGlobal.setGlobal(global);
		PrServerCmdResult result = PrRawServerAsync.exec_server_cmd(2465, jobResGlobal,
				true, server, false);
		int ret = result.getError();
		if (0 != ret) {
			pl_display_detail.AddString(
					"Modify Global Info failed. "
							+ StructParamLog.getErrorStr(result.getError()) + "["
							+ result.getError() + "]", true);
			return false;
		}
		return true;
	}

	/**
	 * 更新本端Global.
	 * @param global
	 * @param actSrv
	 * @param stdSrv
	 * @param job
	 */
	private void updateGlobal(StructResGlobal global, IOServer actSrv,
			IOServer stdSrv, struct_app_service_object job) {
		global.setName(pl_hbtcom_tcpcom.getGlobalName());
		global.modifySignIncrement();
		StructResIp resIp = new StructResIp();
		pl_active_ip.buildArbitralIp(resIp);
		global.setArbitralIp(resIp);

		global.setRepConn(pl_remote_job_data.isBindData());
		List<IOServer> ioSrvs = new ArrayList<IOServer>();
		ioSrvs.add(actSrv);
		// When both ends are the same server it is listed only once in the remote group info.
		if (!actSrv.equals(stdSrv)) {
			ioSrvs.add(stdSrv);
		}
		// A failure building the remote group info is ignored, so the global is sent without it.
		try {
			global.setRemoteGroupInfo(StructResGlobal.RemoteGroupInfo
					.getInstance(ioSrvs, job, null));
		} catch (Exception e) {
			// ignore it
		}
	}

	/**
	 * 建立创建心跳的数据.
	 */
	private void buildPirvateNetData() {
		// 预留三个心跳通道
		privateNetCreateList.clear();
		// Always keeps exactly three entries so indexes 0..2 exist even when fewer paths are
		// configured; unused entries stay default, and their null name is skipped by the wait
		// loop.
		privateNetCreateList.add(0, new StructPathCreate());
		privateNetCreateList.add(1, new StructPathCreate());
		privateNetCreateList.add(2, new StructPathCreate());

		for (int i = 0; i < pl_create_hbt.getPathList().size(); i++) {
			privateNetCreateList.get(i).SetStruct(
					(StructPathObject) pl_create_hbt.getPathList().get(i));
		}
	}

	/**
	 * 建立创建数据集的数据.
	 * 
	 * @param isRemote 是否远程的
	 */
	private void buildHADatasetData(boolean isRemote) {
		if (!isRemote) { // 不是远程复制
			// getOsType() == 1 is taken as Linux; it decides how shared-disk rules are flagged.
			boolean isOsLinux = (getOsType() == 1);
			// 本地应用向导
			Rep_set = new struct_client_dataset();
			Rep_set.setDatasetName(job_name);

			struct_dataset_rule.setShareDiskFlag(bindDataRules, pl_res_disk.getDiskStructList(), isOsLinux);

			Rep_set.setDRVector(bindDataRules);
			Rep_set.setDsType(pl_job_data.getDatasetType());
			// Bit 2 is always set; bit 4 is added only when application files are bound in
			// reverse, for example 2|4 = 6 when isRevAppRules is true and 2 otherwise.
			int dsFlag = (2 | (isRevAppRules ? 4 : 0));
			Rep_set.setDsFlag(dsFlag);
			Rep_set.setLocal(true);
		} else {
			// 远程复制向导
			Rep_remote_set = new struct_client_dataset();
			Rep_remote_set.setDatasetName(RoseSys.getDefaultGlobalDBName(localJob.getGlobal()
					.getGuid()));

			Rep_remote_set.setDRVector(remotecnnBindDataRules);
			Rep_remote_set.setDsType(pl_remote_job_data.getDatasetType());
			Rep_remote_set.setLocal(false);
			Rep_remote_set.setDsFlag(2 | (isRemoteRevAppRules ? 4 : 0));
		}
	}

	/**
	 * 建立创建智能同步策略数据.
	 * 
	 * @param isRemote 是否远程
	 */
	private void buildIntelligentSyncData(boolean isRemote) {
		if (!isRemote) {
			smartSyncTech = pl_job_data.getIntellSyncTech();
		} else {
			remoteSmartSyncTech = pl_remote_job_data.getIntellSyncTech();
		}
	}
}
