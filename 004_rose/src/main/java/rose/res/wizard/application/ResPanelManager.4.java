package rose.res.wizard.application;
import java.util.Map;
import java.util.Vector;
import rose.base.InterfaceResourceCreateResMon;
import rose.base.InterfaceResourceWizard;
import rose.base.ResHost;
import rose.res.resLanguage.ResLanguage;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructNicGroupID;
import rose.res.struct.StructNtServiceInfo;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResFsData;
import rose.res.struct.StructResGidRid;
import rose.res.struct.StructResID;
import rose.res.struct.StructResIpData;
import rose.res.struct.StructResNtServiceData;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

/**
 * 系统资源向导管理类
 * 用于调用创建系统资源向导
 */

public class ResPanelManager implements  InterfaceResourceWizard {
	protected ResPanelApplicationIP panelApplicationIP;
	private ResPanelApplicationNTService panelApplicationNTService;
	protected ResPanelApplicationProcess panelApplicationProcess;
	private ResPanelApplicationFileShare panelApplicationFileShare;

	protected ResPanelApplicationType panelApplicationType;

	// 当前的主机
	protected ResHost mResHost = null;
	// 当前已经创建的资源列表,用于下一步资源的依赖,即上一层次的资源
	protected Vector<StructResID> m_appendList = new Vector<>();
	// 创建过程中重用
	protected Vector<StructResID> m_appendIpList = new Vector<>();
	// 已经新创建的网卡组列表,用于删除回滚
	protected Vector<StructNicGroupID> m_nicGroupList = new Vector<>();
	// 已经新创建的IP资源列表,用于删除回滚
	protected Vector<StructResGidRid> m_ipList = new Vector<>();
	// 已经新创建的别名资源,用于删除回滚
	protected Vector<StructResGidRid> m_alisList = new Vector<>();
	// 已经新创建的服务(Service)资源,用于删除回滚
	protected Vector<StructResGidRid> m_ntList = new Vector<>();
	// 已经新创建的默认资源,用于删除回滚
	private Vector<StructResGidRid> m_defaultList = new Vector<>();
	// 已经新创建的进程资源,用于删除回滚
	protected Vector<StructResGidRid> m_process = new Vector<>();
	// 已经新创建的共享资源,用于删除回滚
	private Vector<StructResGidRid> m_fsList = new Vector<>();

	private Vector<StructResGidRid> vecDeleteRes = new Vector<>(0);

	// 待创建的资源所在的资源组
	protected StructRsbGUID mGuid = null;
	// 待创建的资源所在的应用类型
	protected int mAppType = -1;
	// 待创建的应用的依赖的服务
	protected Vector<String> m_appDefService = new Vector<>();

	// 要修复的原来的资源及所有子资源
	protected Vector<StructResBase> recoverRes = new Vector<>();
	// 是否是修复向导
	protected boolean mIsRecoveryWizard = false;

	protected StructResID sanyiznIPResId;// 记录IP资源的ResID
	protected InterfaceResourceCreateResMon interfaceResourceCreateResmon;

	/**
	 * 创建网卡组、IP地址资源及其别名资源
	 * 
	 * @param nicList
	 *        IP项列表,每项第一个是IP对象,其余是网卡组对象
	 * @return 创建成功true,失败false
	 */
	public boolean createIPResource(Vector<Vector<ResObject>> nicList) {

		// m_appendIpList collects only the IP and alias ids from this call. It is reset each time,
		// while m_appendList keeps growing across steps.
		m_appendIpList.clear();

		for (int i = 0; i < nicList.size(); i++) {
			// IP和别名资源ID
			StructResGidRid ipResID = null;
			StructResGidRid alisResID = null;

			// IP和Alias资源结构
			StructResBase ipRes = null;
			StructResBase alisRes = null;
			StructNicGroup nicGroup = null;
			StructNicGroupID nicGroupID = null;

			// 得到一个组对象,第一个是有效IP对象
			Vector<ResObject> nicItem = nicList.get(i);

			ResObject obj = nicItem.get(0);
			// tag_o is either a single IP resource or an Object[] of {IP resource, alias
			// resource}.
			if (obj.tag_o instanceof StructResBase)
			{
				ipRes = (StructResBase) obj.tag_o;
			}
			else
			{
				ipRes = (StructResBase) ((Object[]) obj.tag_o)[0];
				alisRes = (StructResBase) ((Object[]) obj.tag_o)[1];
			}

			String nicGroupName = buildNicGroupName(i);
			for (int j = 1; j < nicItem.size(); j++) {
				obj = nicItem.get(j);
				// The group is read again for each item because every entry after index 0 holds
				// its own network card group object for a different host.
				nicGroup = (StructNicGroup) obj.tag_o;// 必须每次都重新取
				if (nicGroup == null) {
					continue;
				} else {
					nicGroup.setNicGroupName(nicGroupName);

					// 对于多节点网卡组，需要设置网卡组ID,同名同id
					if (null != nicGroupID) {
						nicGroup.setGroupId(nicGroupID.getNicGroupId());
					}

					// Only a missing or invalid id gets a new GUID. This keeps an existing group's
					// id and the id copied from the first node.
					if (nicGroup.getGroupId() == null || !nicGroup.getGroupId().isValid()) { // 新建
						nicGroup.setGroupId(ResSys.generateGUID());// 生成ID
					}
					// 检查网卡是否被其他网卡组使用
					if (ResProduct.isCheckNicGroup()) {
						byte[] nicIdList = nicGroup.getNicIdList();
						String[] nicNameList = obj.tag_s.split(";");// 一个网卡组的所有网卡名
						Vector<ResObject> nicList2 = new Vector<>();// 网卡项列表
						// nicNameList must have at least as many entries as nicIdList, one name
						// per id in the same order. Otherwise an ArrayIndexOutOfBoundsException is
						// thrown.
						for (int k = 0; k < nicIdList.length; k++) {
							nicList2.add(new ResObject(nicNameList[k], nicIdList[k]));
						}
						if (ResSys.isNicCardUsedByOtherNicGroupAndReplacrMacAddr((ResHost) obj.host, nicList2, null)) {
							return false;
						}
					}
				}
				// 创建网卡组
				nicGroup.compareAndFlag(null);

				ResObject out = ResSys.executeCommand(((ResHost) obj.host), new StructResSysCmd(4, nicGroup));

				if (out.tag_i != 0) {
					ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_nic_group_failed.toString(), null,
							        out.tag_i, (ResHost) obj.host));
					return false;
				}
				// The group id is recorded only once per IP entry. Rollback therefore deletes one
				// group id, even though a group was created on each host.
				if (nicGroupID == null) {
					nicGroupID = new StructNicGroupID();
					nicGroupID.setNicGroupId((StructRsbGUID) out.tag_o);
					m_nicGroupList.add(nicGroupID);// 新建的网卡组保存,存储的时候使用nicGroupID,
				}
			}
			// 将网卡组的ID加入到IP的私有数据中
			((StructResIpData) ipRes.getPrivateData()).setNicGroupId(nicGroupID.getNicGroupId());

			ipRes.setResGroupGUID(mGuid);

			String resourceName = buildIPResName(i);

			// The recovery wizard creates nothing on the host. It only assigns recovery ids and
			// collects the resources in recoverRes.
			if (!mIsRecoveryWizard) {// 是否是修复向导
				ipRes.setResourceName(resourceName);

				if (ResProduct.isSupportRestartOther()) {// ip和alis都设置关联重启
					ipRes.setRestartOther(true);
				}

				if (ResProduct.isOemGeek()) {// 创建ip资源时将已创建的资源加入依赖资源列表中
					ipRes.setDependResIdList(m_appendList);
				}

				// 创建IP资源
				ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(18, ipRes));

				if (out.tag_i != 0) {
					ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null,
							        out.tag_i, mResHost));
					return false;
				}
				// 保存IP资源
				ipResID = (StructResGidRid) out.tag_o;

				if (ResProduct.isSANYZN()) {
					sanyiznIPResId = ipResID.getResId();
				}

				m_ipList.add(ipResID);

				m_appendList.add(ipResID.getResId());
				m_appendIpList.add(ipResID.getResId());

			} else {
				// -1 marks a resource with no recovery id yet. Resources being repaired keep their
				// old id, so dependencies on them stay valid.
				if (ipRes.getOldRecoverResId() == -1) {// 是新建的资源，要生成修复的资源ID
					ipRes.setOldRecoverResId(getNewRecoverResourceId());// 生成新的ID
				}
				m_appendIpList.add(new StructResID(ipRes.getOldRecoverResId()));
				recoverRes.add(ipRes);
			}

			if (alisRes != null) {// 有Alias资源
				alisRes.setResGroupGUID(mGuid);
				resourceName = buildAlisResName(i);
				alisRes.setResourceName(resourceName);

				if (!mIsRecoveryWizard) {

					if (ResProduct.isSupportRestartOther()) {// ip和alis都设置关联重启
						alisRes.setRestartOther(true);
					}

					Vector<StructResID> append = new Vector<>(1, 0);
					// ipResID was set in the non-recovery branch above, so it is non-null here.
					append.add(ipResID.getResId());
					alisRes.setDependResIdList(append);
					alisRes.setRestartRelated(true);

					// 创建alias资源
					ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(18, alisRes));
					if (out.tag_i != 0) {
						ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null,
								        out.tag_i, mResHost));
						return false;
					}
					alisResID = (StructResGidRid) out.tag_o;
					m_alisList.add(alisResID);

					// 别名资源替代IP资源作为后续资源的依赖
					removeAppendIDInList(ipResID.getResId());
					m_appendList.add(alisResID.getResId());
				} else {
					if (alisRes.getOldRecoverResId() == -1) {// 是新建的资源，要生成修复的资源ID
						alisRes.setOldRecoverResId(getNewRecoverResourceId());// 生成新的ID
					}
					Vector<StructResID> idList = new Vector<>();
					idList.addElement(new StructResID(ipRes.getOldRecoverResId()));
					alisRes.setDependResIdList(idList);

					// In recovery mode this removal acts on m_appendList, but the IP recovery id
					// was added to m_appendIpList. The alias id is also added to m_appendIpList,
					// not to m_appendList.
					removeAppendIDInList(new StructResID(ipRes.getOldRecoverResId()));
					m_appendIpList.add(new StructResID(alisRes.getOldRecoverResId()));
					recoverRes.add(alisRes);
				}
			}
		}
		return true;
	}

	protected boolean createIPResource() {
		return createIPResource(panelApplicationIP.getIPList());
	}

	protected void removeAppendIDInList(StructResID resId) {
		for (int i = 0; i < m_appendList.size(); i++) {
			if (m_appendList.get(i).getResourceId() == resId.getResourceId()) {
				m_appendList.remove(i);
			}
		}
	}

	// 删除已经创建的IP,网卡组等资源
	private void deleteIPResource() {
		// 先删除Alias
		for (int i = 0; i < m_alisList.size(); i++) {
			sendRollbackCommand(20, m_alisList.get(i), true);
		}
		m_alisList.clear();

		vecDeleteRes.removeAllElements();

		for (int i = 0; i < m_ipList.size(); i++) {
			if (sendRollbackCommand(20, m_ipList.get(i), true)) {
				vecDeleteRes.add(m_ipList.get(i));
			}
		}

		// 等待监控广播结束
		waitBcastDelResID();

		m_ipList.clear();
		for (int i = 0; i < m_nicGroupList.size(); i++) {
			sendRollbackCommand(6, m_nicGroupList.get(i), false);
		}
		m_nicGroupList.clear();
	}

	/**
	 * 创建NT(Service)资源
	 * 
	 * @param objList
	 *        服务信息(StructNtServiceInfo)或已填充好的资源(StructResBase)列表
	 * @return 创建成功true;失败false
	 */
	public boolean createNtResource(Vector<Object> objList) {
		StructResBase ntService;
		Vector<StructResID> appendList = new Vector<>();
		boolean hikPostSqlScriptAdded = false;
		String resourceName;
		// 多节点应用，按关联序列不同服务加到不同资源依赖列表中
		int lastPriority = -1; // 关联序列
		// An empty list counts as success and leaves m_appendList unchanged.
		if (objList.isEmpty()) {
			return true;
		}
		for (int i = 0; i < objList.size(); i++) {
			ntService = null;
			StructNtServiceInfo ntInfo = null;
			if (objList.get(i) instanceof StructNtServiceInfo) {
				ntInfo = (StructNtServiceInfo) objList.get(i);
			} else {
				ntService = (StructResBase) objList.get(i);
				ntService.setResGroupGUID(mGuid);
			}

			if (ntInfo != null) {
				String ntName = ((StructNtServiceInfo) ntInfo).getServiceName();

				// Entries with an empty service name are skipped. They do not create a resource
				// and do not affect the priority tiers.
				if (ResString.isNull(ntName)) {
					continue;
				}
				ntService = get_resourceDefaultParam(5);
				StructResNtServiceData ntdata = new StructResNtServiceData();

				ntService.setRestartCount((byte) ResConst.defRestartCnt());
				ntService.setCheckInterval(5);
				ntService.setStartTimeOut(((StructNtServiceInfo) ntInfo).getStartTimeout());
				ntService.setStopTimeOut(((StructNtServiceInfo) ntInfo).getStopTimeout());
				
				if(mAppType==32){
					ntService.setDistributedRes(true);
				}
				
				ntdata.setServiceName(ntName);

				ntdata.setKillSrvTimeout(ResProduct.isNTStopKillTimeOut());
				if (ResProduct.isAnchor() || ResProduct.isDrAnchor()) {
					ntdata.setKillSrvTimeout(true);
					ntdata.setStopDependent(true);
				}

				if (ResProduct.isOemDaHua() && mAppType == 78) {
					ntService.setRestartCount((byte) 0);

					if (ResString.isEqual(ntName, "DSS Professional")) {
						ntdata.setKillSrvTimeout(false);
					}

					if (ResString.isEqual(ntName, "HALicenseService")) {
						ntdata.setStopDependent(true);
						ntService.setDistributedRes(true);
						ntService.setDistributedResStop(true);
					}
				}

				// 可以修改NT服务的分布式参数
				if (ResProduct.isSupportResNtDistrbuiteParameter()) {
					ntService.setDistributedRes(ntInfo.isDistribute()); // 是否分布式
					ntService.setDistributedResStop(ntInfo.isDistributeStop()); // 是否分布式下停止
				}

				// These services get the same script before going online and after going offline.
				// The script path is built from the host's install bin path plus the service name,
				// both quoted.
				if ((mAppType == 11 && ResString.getMatchIndex(m_appDefService, ntName, true) != -1)
						|| ((ResProduct.isOemHikvision() || ResProduct.isHikAbroadNormalLevel()) && ResString.getMatchIndex(panelApplicationType
								.getPostSqlDefParam(), ntName, true) != -1)) {
					// postgresql服务上线前和下线后执行脚本
					hikPostSqlScriptAdded = true;
					String binPath = mResHost.getInstallBinPath();
					ntService.setBeforeOnlineScript("\"" + binPath + "postgresql.bat\" \"" + ntName + "\"");
					ntService.setAfterOfflineScript("\"" + binPath + "postgresql.bat\" \"" + ntName + "\"");
					ntService.setAlways((byte) 9);
				} else if (mAppType == 78) {
					if (ResString.getMatchIndex(m_appDefService, ntName, true) != -1) {
					}
				}

				ntService.setPrivateData(ntdata, (byte) 5);
				resourceName = buildNTResName(ntName);
				ntService.setResourceName(resourceName);
				ntService.setResGroupGUID(mGuid);
				ntService.setResourceId(-1);

				// 多节点应用，按关联序列不同服务加到不同资源依赖列表中
				ntService.setPriority(((StructNtServiceInfo) ntInfo).getPriority());
			}

			// This runs for both StructNtServiceInfo items and prebuilt StructResBase items, so a
			// prebuilt resource must already carry its priority. The tier logic assumes objList is
			// ordered by ascending priority.
			int newPriority = ntService.getPriority();
			if (lastPriority != -1) {
				if (newPriority > lastPriority) {
					// A higher priority starts a new dependency tier: the services created at the
					// previous priority replace m_appendList, so this service depends on all of
					// them. Services of equal priority share the same parent list. For priorities
					// 1,1,2, the third service depends on the first two.
					m_appendList.clear();
					m_appendList.addAll(appendList);
					appendList.clear();
				}
			}
			lastPriority = newPriority;

			if (!mIsRecoveryWizard) {
				// The shared m_appendList is passed here, not a copy, and it is cleared and
				// refilled at the next tier change. Whether the created resource keeps the old
				// dependencies depends on executeCommand handling the list before it returns.
				ntService.setDependResIdList(m_appendList);
				// 创建NT服务
				ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(18, ntService));
				if (out.tag_i != 0) {
					ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null,
							        out.tag_i, mResHost));
					return false;
				}

				// 保存NT服务信息
				StructResGidRid ntID = (StructResGidRid) out.tag_o;
				m_ntList.add(ntID);
				appendList.add(ntID.getResId());
				// Monitoring configuration is created only after the resource exists on the host,
				// and only if a monitor callback has been set.
				if (null != interfaceResourceCreateResmon) {
					interfaceResourceCreateResmon.createMonConfig(mResHost.getServerGUID().getGuidString(), ntService.getResourceName(), getAppName());
				}
			} else {
				if (ntService.getOldRecoverResId() == -1) {// 是新建的资源，要生成修复的资源ID
					ntService.setOldRecoverResId(getNewRecoverResourceId());// 生成新的ID
					// The dependency list is copied here because m_appendList is cleared and
					// refilled by later tiers. Without the copy, this recovered resource would end
					// up depending on later resources.
					Vector<StructResID> deps = new Vector<>();
					deps.addAll(m_appendList);
					ntService.setDependResIdList(deps);
				}
				appendList.add(new StructResID(ntService.getOldRecoverResId()));

				recoverRes.addElement(ntService);
			}
		}
		// After the loop, the services of the last priority tier become the parents for whatever
		// is created next.
		m_appendList.clear();// 多个优先级的服务
		m_appendList.addAll(appendList);

		return true;
	}

	protected boolean createNTResource() {

		return createNtResource(panelApplicationNTService.getNTServiceList());
	}

	// 删除已经创建的默认资源
	protected void deleteDefaultResource() {
		for (int i = 0; i < m_defaultList.size(); i++) {
			sendRollbackCommand(20, m_defaultList.get(i), true);
		}
		m_defaultList.clear();
	}

	// 删除已经创建的NT服务资源
	private void deleteNTResource() {
		for (int i = 0; i < m_ntList.size(); i++) {
			sendRollbackCommand(20, m_ntList.get(i), true);
		}
		m_ntList.clear();
	}

	/**
	 * 创建进程资源
	 * 
	 * @return 创建成功true;失败false
	 */
	protected boolean createProcessResource() {
		StructResBase processRes;
		String resourceName;
		ResPanelApplicationProcess pnlProc = panelApplicationProcess;
		Vector<Vector<ResObject>> list = pnlProc.getProcessList();
		// An empty process list counts as success and leaves the dependency chain unchanged.
		if (list.size() <= 0) {
			return true;
		}
		for (int i = 0; i < list.size(); i++) {
			processRes = (StructResBase) list.get(i).get(0).tag_o;
			processRes.setResourceId(-1);

			// 设置资源组ID
			processRes.setResGroupGUID(mGuid);

			if (!mIsRecoveryWizard) {
				if (mAppType == 17) {
					processRes.setRestartRelated(true);
					if (ResProduct.isSupportRestartOther()) {
						processRes.setRestartOther(false);
					}
				}

				if (mAppType == 86) {
					processRes.setStopTimeOut((short) 0);
					processRes.setErrConfirmTime(0);
					processRes.setClearErrCount((byte) -1);
					processRes.setClearErrInterval((byte) 10);
				}

				// Agent configuration files are written to each host in the map before the process
				// resource is created. A failure stops the step, and files already written are not
				// removed here.
				if (mAppType == 96) {// dns 在各主机上创建agent配置文件
					Map<ResHost, StructAgentConfFile> dnsConfMap = processRes.getDnsConfMap();
					if (null != dnsConfMap) {
						for (Map.Entry<ResHost, StructAgentConfFile> entry : dnsConfMap.entrySet()) {
							StructAgentConfFile agentConfFile = entry.getValue();
							agentConfFile.setResGroupID(mGuid);
							ResObject out = ResSys.executeCommand(entry.getKey(), new StructResSysCmd(57,
									        agentConfFile));
							if (out.tag_i != 0) {
								ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(),
										        null, out.tag_i, mResHost));
								return false;
							}
						}
					}
				}

				// 重新设置进程名称
				resourceName = buildProcessResName(i);
				// An existing name is kept here instead of the generated one.
				if (ResProduct.isOemTelezone()) {
					// 已有名称时沿用原名称
					if (!ResString.isNull(processRes.getResourceName())) {
						resourceName = processRes.getResourceName();
					}
				}
				processRes.setResourceName(resourceName);
				processRes.setDependResIdList(m_appendList);

				// 创建进程资源
				ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(18, processRes));
				if (out.tag_i != 0) {
					ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null,
							        out.tag_i, mResHost));
					return false;
				}
				m_process.addElement((StructResGidRid) out.tag_o);
				// For mAppType 17, m_appendList is never replaced, so every process depends on the
				// same parents, in parallel. For other types, the processes form a chain.
				if (mAppType != 17) {
					if (ResProduct.isOemTelezone() && mAppType == 104) {
						// 不是最后一个时，只有下一个进程的等级为1才让后续资源依赖当前资源
						if (i < (list.size() - 1)) {
							int level = list.get(i + 1).get(0).tag_i;
							if (level == 1) {
								m_appendList.clear();
								m_appendList.add(((StructResGidRid) out.tag_o).getResId());
							}
						} else {
							m_appendList.clear();
							m_appendList.add(((StructResGidRid) out.tag_o).getResId());
						}
					} else {
						m_appendList.clear();
						m_appendList.add(((StructResGidRid) out.tag_o).getResId());
					}
				}
				
				if (null != interfaceResourceCreateResmon) {
					interfaceResourceCreateResmon.createMonConfig(mResHost.getServerGUID().getGuidString(), processRes.getResourceName(), getAppName());
				}
			} else {
				if (processRes.getOldRecoverResId() == -1) {// 是新建的资源，要生成修复的资源ID
					processRes.setOldRecoverResId(getNewRecoverResourceId());// 生成新的ID
					// The list is copied for the same reason: m_appendList is replaced after each
					// process, except when mAppType is 17.
					Vector<StructResID> deps = new Vector<>();
					deps.addAll(m_appendList);
					processRes.setDependResIdList(deps);
				}

				if (mAppType != 17) {
					m_appendList.clear();
					m_appendList.add(new StructResID(processRes.getOldRecoverResId()));
				}
				recoverRes.add(processRes);
			}
		}
		return true;
	}

	// 用于创建回滚
	private void deleteProcessResource() {
		for (int i = 0; i < m_process.size(); i++) {
			sendRollbackCommand(20, m_process.get(i), true);
		}
		m_process.clear();
	}

	// 用于创建回滚
	private void deleteNetAgentResource() {
		// This deletes the same m_process list as deleteProcessResource. Whichever runs first
		// empties the list.
		for (int i = 0; i < m_process.size(); i++) {
			sendRollbackCommand(20, m_process.get(i), true);
		}
		m_process.clear();
	}

	/**
	 * 创建共享资源
	 * 
	 * @return 创建成功true,失败false
	 */
	protected boolean createFileShareResource() {
		StructResBase fsRes;
		String resourceName;
		Vector<StructResBase> fsList = panelApplicationFileShare.getFileShareList();
		// An empty share list counts as success and leaves the dependency chain unchanged.
		if (fsList.isEmpty()) {
			return true;
		}

		for (int i = 0; i < fsList.size(); i++) {
			fsRes = (StructResBase) fsList.get(i);
			fsRes.setResourceId(-1);

			// 新建资源组中创建资源
			fsRes.setResGroupGUID(mGuid);

			if (!mIsRecoveryWizard) {
				// 名称
				resourceName = buildFSResName(((StructResFsData) fsRes.getPrivateData()).getFileShareName());
				fsRes.setResourceName(resourceName);
				fsRes.setDependResIdList(m_appendList);

				// 创建共享资源
				ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(18, fsRes));
				if (out.tag_i != 0) {
					ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null,
							        out.tag_i, mResHost));
					return false;
				}
				// 保存共享资源信息
				StructResGidRid fsID = (StructResGidRid) out.tag_o;
				m_fsList.add(fsID);
				// Each file share becomes the only parent of the next one, so the shares are
				// created and started as a chain.
				m_appendList.clear();
				m_appendList.add(fsID.getResId());
			} else {
				if (fsRes.getOldRecoverResId() == -1) {// 是新建的资源，要生成修复的资源ID
					fsRes.setOldRecoverResId(getNewRecoverResourceId());// 生成新的ID
					// In recovery mode, only new shares get the shared m_appendList, not a copy,
					// and that list is cleared on the next line. The shares being repaired keep
					// their existing dependencies.
					fsRes.setDependResIdList(m_appendList);
				}
				m_appendList.clear();
				m_appendList.add(new StructResID(fsRes.getOldRecoverResId()));
				recoverRes.add(fsRes);
			}
		}
		return true;
	}

	// 用于创建回滚
	private void deleteFileShareResource() {
		for (int i = 0; i < m_fsList.size(); i++) {
			sendRollbackCommand(20, m_fsList.get(i), true);
		}
		m_fsList.clear();
	}

}
