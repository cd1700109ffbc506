package rose.res.wizard.application;
import com.oblenia.util.RoseString;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import rose.base.InterfaceResourceCreateResMon;
import rose.base.InterfaceResourceWizard;
import rose.base.ResHost;
import rose.res.resLanguage.ResLanguage;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructNicGroupID;
import rose.res.struct.StructNicInfo;
import rose.res.struct.StructNicList;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseExAgent;
import rose.res.struct.StructResGidRid;
import rose.res.struct.StructResID;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResUserDefData;
import rose.res.struct.StructResourceConfig;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;

public class ResPanelManager implements InterfaceResourceWizard {
	/** application type panel */
	protected ResPanelApplicationType panelApplicationType;
	/** the ip resource panel */
	protected ResPanelApplicationIP panelApplicationIP;
	private ResPanelApplicationSysService panelApplicationSysService;
	private ResPanelApplicationDBRep panelApplicationDBRep;
	/** step indexes that need to be refreshed */
	private List<Integer> needRefreshStepIndex = new ArrayList<Integer>();

	protected String m_groupName = "";
	protected Vector<ResHost> mResHosts = null;
	protected ResHost mResHost = null;

	/**
	 * list of dependencies previously added to other resources, used when adding
	 * a process resource to add newly generated resources to the dependency list
	 * of user-defined resources
	 */
	protected Vector<StructResID> m_appendList = new Vector<StructResID>();

	private StructRsbGUID mLocalResGroupID;
	protected StructResourceConfig config = new StructResourceConfig();
	protected boolean mIsRecoveryWizard = false;

	@Override
	public void setApplicationID(int id) {
		this.panelApplicationType.setAppID(id);

	}

	@Override
	public JComponent getPriority() {
		return panelApplicationType.getPriority();
	}

	@Override
	public void setPriority(JComponent compPriority) {
		panelApplicationType.setPriority(compPriority);
	}

	/**
	 * 获取默认的应用起停监控脚本
	 * 
	 * @param appType       应用类型
	 * @param osType        当前操作系统类型
	 * @param startObj      返回的应用启动脚本
	 * @param stopObj       返回的应用停止脚本
	 * @param agentObj      返回的应用监控脚本
	 * 
	 * 
	 * */
	public static void getDefaultAppScript(int appType, int osType, ResObject startObj, ResObject stopObj,
			ResObject agentObj) {
		String start = "";
		String stop = "";
		String agent = "";
		switch (appType) {
		case 1:
			start = "ora_start.sh";
			stop = "ora_stop.sh";
			agent = "ag_oracle.bin";
			break;

		case 2:
			start = "syb_start.sh";
			stop = "syb_stop.sh";
			agent = "agsybase.bin";
			break;

		case 3:
			start = "informix_start.sh";
			stop = "informix_stop.sh";
			agent = "ag_informix.bin";
			break;

		case 4:
			start = "db2_start.sh";
			stop = "db2_stop.sh";
			agent = "agdb2.bin";
			break;

		case 5:
			start = "nfs_start.sh";
			stop = "nfs_stop.sh";
			agent = "ag_nfs.bin";
			break;

		case 6:
			start = "smb_start.sh";
			stop = "smb_stop.sh";
			agent = "ag_smb.bin";
			break;

		case 7:
			start = "apache_start.sh";
			stop = "apache_stop.sh";
			agent = "ag_apache.bin";
			break;

		case 8:
			if (ResProduct.isOEMHyteraBroadbandCore()) {
				start = "msql_start_wide.sh";
				stop = "msql_stop_wide.sh";
				agent = "ag_msql_wide.sh";
			} else {
				start = "msql_start.sh";
				stop = "msql_stop.sh";
				agent = "ag_msql.sh";
			}
			break;

		case 11:
			// Type 11 gets scripts only when osType is nonzero; otherwise all three names stay
			// empty.
			if (osType != 0) {
				start = "postgre_start.sh";
				stop = "postgre_stop.sh";
				agent = "ag_postgre.sh";
			}
			break;

		case 13:
			start = "tomcat_start.sh";
			stop = "tomcat_stop.sh";
			agent = "ag_tomcat.sh";
			break;

		case 14:
			start = "notes_start.sh";
			stop = "notes_stop.sh";
			agent = "ag_notes.bin";
			break;

		case 15:
			if (ResProduct.isOEMHyteraBroadbandCore()) {
				start = "tmp_start.sh";
				stop = "tmp_stop.sh";
				agent = "ag_tmp.sh";
			}
			break;

		case 16:
			start = "tibero_start.sh";
			stop = "tibero_stop.sh";
			agent = "ag_tibero.sh";
			break;

		case 18: // TCPSVR 所用脚本
		{
			start = "tcpsvr_start.sh";
			stop = "tcpsvr_stop.sh";
			agent = "ag_tcpsvr.sh";
			break;
		}

		case 19:
			start = "mcs_msql_start.sh";
			stop = "mcs_msql_stop.sh";
			agent = "mcs_ag_msql.sh";
			break;
		case 20:
			// EPC-MySQL 启动停止监控脚本文件
			start = "epc_msql_start.sh";
			stop = "epc_msql_stop.sh";
			agent = "epc_ag_msql.sh";
			break;
		default:
			break;
		}
		// Unknown types, and the conditional cases that do not apply, leave all three outputs set
		// to the empty string.
		startObj.tag_s = start;
		stopObj.tag_s = stop;
		agentObj.tag_s = agent;
		return;
	}

	/**
	 * 获取默认用户自定义编辑的应用资源对象
	 * 
	 * @param appType       应用类型
	 * @param osType        当前操作系统类型
	 * @param agtParam      CONSOLE应用脚本列表参数
	 * @param clusterBinPath          应用启停监控脚本所在目录
	 * 
	 * */
	public static StructResBase getDefaultAppResource(int appType, int osType, Vector<String> agtParam,
			String clusterBinPath) {
		ResObject startObj = new ResObject("", false);
		ResObject stopObj = new ResObject("", false);
		ResObject agentObj = new ResObject("", false);

		String start = ""; // 启动脚本
		String stop = ""; // 停止脚本
		String agent = ""; // 监控脚本

		String startParam = ""; // 启动参数
		String stopParam = ""; // 停止参数
		String agentParam = ""; // 监控参数

		StructResBase res = get_resourceDefaultParam(appType, 7);
		getDefaultAppScript(appType, osType, startObj, stopObj, agentObj);
		start = startObj.tag_s;
		stop = stopObj.tag_s;
		agent = agentObj.tag_s;

		StructResUserDefData userDefine = new StructResUserDefData();
		// The private data is attached before its fields are set, so the settings below apply to
		// the object held by res.
		res.setPrivateData(userDefine, (byte) 7);
		userDefine.setAgentRestartCnt((byte) 3);
		userDefine.setAgentTimeOut((short) 20);

		// 根据应用类型配置脚本参数
		switch (appType) {
		case 1:
			if (agtParam != null) {
				// Requires agtParam to hold at least three entries; the agent arguments are quoted
				// in the order 0, 2, 1, with an empty quoted string in place of entry 2 when it is
				// empty.
				agentParam = " \"" + agtParam.get(0) + "\"";
				if (!ResString.isNull(agtParam.get(2)))
					agentParam += " \"" + agtParam.get(2) + "\" \"" + agtParam.get(1) + "\"";
				else
					agentParam += " \"\" \"" + agtParam.get(1) + "\"";
			}
			break;

		case 2:
			if (ResProduct.isSupportScriptTemplate()) {
				startParam = " -f sybase_dp.txt";
				stopParam = " -f sybase_dp.txt";
				agentParam = " sybase_dp.txt";
			}
			break;

		case 4:
			if (ResProduct.isSupportScriptTemplate()) {
				startParam = " -f db2_dp.txt";
				stopParam = " -f db2_dp.txt";
				agentParam = " db2_dp.txt";
			}
			break;
		case 16:
			if (agtParam != null) {
				agentParam = " \"" + agtParam.get(0) + "\"";
			}
			break;
		default:
			break;
		}

		String path = clusterBinPath; // 应用监控脚本所在目录

		// Each parameter left empty by the switch falls back to the whole agtParam list, so start,
		// stop and agent may all receive the same arguments.
		if (ResString.isNull(startParam))
			startParam = ResTools.listToString(agtParam); // 设置启动脚本参数

		if (ResString.isNull(stopParam))
			stopParam = ResTools.listToString(agtParam); // 设置停止脚本参数

		if (ResString.isNull(agentParam))
			agentParam = ResTools.listToString(agtParam); // 设置监控脚本参数

		// Script path and name are quoted together and the parameter is appended unquoted, e.g.
		// path "/opt/bin/" and start "ora_start.sh" give "\"/opt/bin/ora_start.sh\"" followed by
		// startParam; an empty script name yields an empty command.
		String startScriptName = (!ResString.isNull(start)) ? ("\"" + path + start + "\"" + startParam) : "";
		String stopScriptName = (!ResString.isNull(stop)) ? ("\"" + path + stop + "\"" + stopParam) : "";
		String agentScriptName = (!ResString.isNull(agent)) ? ("\"" + path + agent + "\"" + agentParam) : "";

		userDefine.setStartScript(startScriptName);
		userDefine.setStopScript(stopScriptName);
		userDefine.setAgentScript(agentScriptName);
		userDefine.setAgentLicense("");
		userDefine.setScriptType(15);
		return res;
	}

	@Override
	public String[] getNicIP(Vector<ResHost> vecResHost, Vector<ResHost> localClusterHost) {
		// Result is indexed like vecResHost: ipArr[i] is the address for vecResHost.get(i).
		String[] ipArr = new String[vecResHost.size()];
		for (int i = 0; i < vecResHost.size(); i++) {
			boolean isFind = false;
			for (int j = 0; j < mResHosts.size(); j++) {
				// Hosts are matched by reference, not by equality; a host from vecResHost that is
				// a different object than the one in mResHosts falls through to the resource-group
				// lookup below.
				if (vecResHost.get(i) == mResHosts.get(j)) {
					ipArr[i] = ResSys.getNicIPByNicID(vecResHost.get(i),
							this.panelApplicationIP.getNicIdList(vecResHost.get(i)));
					isFind = true;
					break;
				}
			}
			if (!isFind) {
				ipArr[i] = ResSys.getNicIPByResGroup(vecResHost.get(i), mLocalResGroupID, localClusterHost);
			}
		}
		return ipArr;
	}

	public String getApplicationOrder() {
		return this.panelApplicationType.getOrder();
	}

	/**
	 * @return application instance front name
	 */
	public String getApplicationFrontNum() {
		return this.panelApplicationType.getFrontNum();
	}

	/**
	 * @return true if need the simple wizard, otherwise for false
	 */
	@Override
	public boolean isSimpleWizard() {
		return this.panelApplicationType.isSimpleWizard();
	}

	/**
	 * if support deep monitor
	 * 
	 * @return true for support, false for not
	 */
	public boolean isLeapSupportDeepMonitor() {
		return this.panelApplicationType.isLeapSupportDeepMonitor();
	}

	/**
	 * is support DistributedRes
	 * 
	 * @return true for support, false for not
	 */
	public boolean isLeapSupportDistributedRes() {
		return this.panelApplicationType.isLeapSupportDistributedRes();
	}

	/**
	 * is support type role
	 * 
	 * @return true for support, false for not
	 */
	public boolean isLeapSupportTypeRole() {
		return this.panelApplicationType.isLeapSupportTypeRole();
	}

	public Vector<String> getLeapSupportTypeRolePort() {
		return this.panelApplicationType.getLeapSupportTypeRolePort();
	}

	public boolean getDeepGradeMonitor() {
		boolean ret = false;
		Vector<StructResBase> v = this.config.getResBaseVec(7);
		for (StructResBase structResBase : v) {
			StructResBaseExAgent ext = structResBase.getExAgent();
			if (null != ext) {
				if (!RoseString.IsNull(ext.getScript())) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * 当前是否存在角色类资源
	 */
	public boolean isExsitsTypeRoleRes() {
		Vector<StructResBase> v = this.config.getResBaseVec(13);
		return v.size() > 0;
	}

	/**
	 * 用户自定义资源中 是分布式监控或分布式在线是否已经使用
	 */
	public boolean isUserDefDisTribute() {
		Vector<StructResBase> v = this.config.getResBaseVec(7);
		for (StructResBase structResBase : v) {
			if (structResBase.isDistributedRes())
				return true;
		}
		return false;
	}

	public StructResBase getSacdaAppRes() {
		Vector<StructResBase> v = this.config.getResBaseVec(7);
		for (StructResBase structResBase : v) {
			StructResUserDefData userData = (StructResUserDefData) structResBase.getPrivateData();
			if ((userData.getScriptType() == 93)
					|| (userData.getScriptType() == 92)) {
				return structResBase;
			}
		}
		return null;
	}

	public StructResBase getSacdaAppRoleTypeRes() {
		Vector<StructResBase> v = this.config.getResBaseVec(13);
		for (StructResBase structResBase : v) {
			Vector<StructResID> depList = structResBase.getDependResIdList();
			for (StructResID structResID : depList) {
				// Every dependency is expected to resolve to a user-defined resource; a missing id
				// or a different private data type would fail here.
				StructResBase depRes = getResourceFromList(this.config.getResBaseVec(-1), structResID.getResourceId());
				StructResUserDefData userData = (StructResUserDefData) depRes.getPrivateData();
				if ((userData.getScriptType() == 93)
						|| (userData.getScriptType() == 92)) {
					return structResBase;
				}
			}
		}
		return null;
	}

	public StructResBase getPreSentationRes() {
		Vector<StructResBase> v = this.config.getResBaseVec(7);
		for (StructResBase structResBase : v) {
			StructResUserDefData userData = (StructResUserDefData) structResBase.getPrivateData();
			if (userData.getScriptType() == 53) {
				return structResBase;
			}
		}
		return null;
	}

	public StructResBase getPreSentationRoleTypeRes() {
		Vector<StructResBase> v = this.config.getResBaseVec(13);
		for (StructResBase structResBase : v) {
			Vector<StructResID> depList = structResBase.getDependResIdList();
			for (StructResID structResID : depList) {
				StructResBase depRes = getResourceFromList(this.config.getResBaseVec(-1), structResID.getResourceId());
				StructResUserDefData userData = (StructResUserDefData) depRes.getPrivateData();
				if (userData.getScriptType() == 53) {
					return structResBase;
				}
			}
		}
		return null;
	}

	/**
	 * 获取资源命令中使用的端口号字符串
	 */
	public String getPorts() {
		String ret = "";
		// Deep monitor takes priority: when any user-defined resource has an extended agent
		// script, role resources are not consulted.
		if (getDeepGradeMonitor()) {
			Vector<StructResBase> v = this.config.getResBaseVec(7);
			for (StructResBase structResBase : v) {
				StructResBaseExAgent exAgent = structResBase.getExAgent();
				// Assumes every user-defined resource has an extended agent here, although
				// getDeepGradeMonitor only proved that one does.
				Vector<String> vecQuotation = ResTools.parseQuotationMark(exAgent.getScript());
				if (vecQuotation.size() > 1) {
					String args = vecQuotation.get(1).trim();
					// Takes the second space-separated word of the second quoted segment; e.g.
					// segments ["/x/ag.sh", " -p 8080"] give "8080". Ports from several resources
					// are joined with ";".
					String[] argArr = args.split(" ");
					if (argArr.length > 1) {
						ret += ((RoseString.IsNull(ret)) ? "" : ";") + argArr[1];
					}
				}
			}
		} else if (isExsitsTypeRoleRes()) {
			Vector<StructResBase> v = this.config.getResBaseVec(13);
			for (StructResBase structResBase : v) {
				StructResUserDefData userDefData = (StructResUserDefData) structResBase.getPrivateData();
				String agentScript = userDefData.getAgentScript();
				Vector<String> vecQuotation = ResTools.parseQuotationMark(agentScript);
				if (vecQuotation.size() > 1) {
					String args = vecQuotation.get(1).trim();
					String[] argArr = args.split(" ");
					if (argArr.length > 1) {
						ret += ((RoseString.IsNull(ret)) ? "" : ";") + argArr[1];
					}
				}
			}
		}
		return ret;
	}

	public String getFrontNum() {
		String ret = "";
		// Outside the recovery wizard this always returns an empty string.
		if (mIsRecoveryWizard) {
			if (this.config == null)
				return ret;

			Vector<StructResBase> userdefV = this.config.getResBaseVec(7);
			for (StructResBase structResBase : userdefV) {
				StructResUserDefData userDefData = (StructResUserDefData) structResBase //
						.getPrivateData();
				if ((userDefData.getScriptType() == 28) //
						|| (userDefData.getScriptType() == 83)) {
					String startScript = userDefData.getStartScript();
					if (!RoseString.IsNull(startScript)) {
						// Only the first port found is kept: once ret is set, later scripts and
						// resources are skipped.
						if (RoseString.IsNull(ret)) {
							Vector<String> vecQuotation = ResTools //
									.parseQuotationMark(startScript);
							if (vecQuotation.size() > 1) {
								String args = vecQuotation.get(1).trim();
								String[] argArr = args.split(" ");
								if (argArr.length > 1) {
									ret += argArr[1];
								}
							}
						}
					}
					String stopScript = userDefData.getStopScript();
					if (!RoseString.IsNull(stopScript)) {
						if (RoseString.IsNull(ret)) {
							Vector<String> vecQuotation = ResTools //
									.parseQuotationMark(stopScript);
							if (vecQuotation.size() > 1) {
								String args = vecQuotation.get(1).trim();
								String[] argArr = args.split(" ");
								if (argArr.length > 1) {
									ret += argArr[1];
								}
							}
						}
					}
					String agentScript = userDefData.getAgentScript();
					if (!RoseString.IsNull(agentScript)) {
						if (RoseString.IsNull(ret)) {
							Vector<String> vecQuotation = ResTools //
									.parseQuotationMark(agentScript);
							if (vecQuotation.size() > 1) {
								String args = vecQuotation.get(1).trim();
								String[] argArr = args.split(" ");
								if (argArr.length > 1) {
									ret += argArr[1];
								}
							}
						}
					}
				}
			}
		}

		return ret;
	}

	@Override
	public void setResmonCreateInterface(InterfaceResourceCreateResMon interfaceResourceCreateResMon) {
		this.interfaceResourceCreateResmon = interfaceResourceCreateResMon;
	}

	/**
	 * 配置用户数据资源创建接口
	 */
	protected InterfaceResourceCreateResMon interfaceResourceCreateResmon;

	public void addNeedRefreshIndex(int get_IPPanelIndex) {
		// Duplicates are allowed; isNeedRefresh only tests membership.
		this.needRefreshStepIndex.add(new Integer(get_IPPanelIndex));
	}

	@Override
	public boolean isNeedRefresh(int step) {
		for (int i : this.needRefreshStepIndex) {
			if (i == step)
				return true;
		}
		return false;
	}

	public boolean isRecovery() {
		return mIsRecoveryWizard;
	}

	public String getGroupName() {
		return m_groupName;
	}

	@Override
	public StructResBase getDefaultResBaseByResType(int resType) {
		return get_resourceDefaultParam(resType);
	}

	@Override
	public boolean create(StructRsbGUID resGroupGuid, Vector<StructResBase> resVec) {
		ResObject out = null;
		int index = 0;
		for (StructResBase structResBase : resVec) {
			structResBase.setResGroupGUID(resGroupGuid);
			structResBase.setResourceId(-1);
			int resType = structResBase.getResType();
			String resName = "";
			if (resType == 0) {
				resName = buildIPResName(index);
			} else if (resType == 6) {
				resName = buildProcessResName(index);
			} else {
				resName = "unknow type res";
			}
			// The same m_appendList vector is handed to the resource and then cleared and refilled
			// below, so this must stay after setDependResIdList only if the command has already
			// consumed its contents; reordering would send an empty or wrong dependency list.
			structResBase.setDependResIdList(m_appendList);
			structResBase.setResourceName(resName);
			out = ResSys.executeCommand(mResHost, new StructResSysCmd(18, structResBase));
			// Any nonzero tag_i aborts the whole batch; resources created earlier in this loop are
			// left in place and m_appendList still points at the last one created.
			if (out.tag_i != 0) {

				ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
						ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
				return false;
			}
			m_appendList.clear();
			// After a successful create the chain is reset so each resource depends only on the
			// one created just before it; the first resource in resVec depends on whatever
			// m_appendList held on entry.
			StructResGidRid ipResID = (StructResGidRid) out.tag_o;
			m_appendList.add(ipResID.getResId());
			index++;
		}
		return true;
	}

	@Override
	public StructRsbGUID createNicGroup(Vector<String> scrIpInfo, Vector<String> tgtIpInfo) {
		m_groupName = "UserDefine";
		String srcIp = scrIpInfo.get(0);
		String srcMask = scrIpInfo.get(1);
		String tgtIp = tgtIpInfo.get(0);
		String tgtMask = tgtIpInfo.get(1);

		Vector<StructRsbGUID> nodeList = new Vector<StructRsbGUID>();
		for (int j = 0; j < mResHosts.size(); j++) {
			nodeList.add(mResHosts.get(j).getServerGUID());
		}

		StructNicGroup nicGroup = null;
		StructNicGroupID nicGroupID = null;
		String nicGroupName = buildNicGroupName(0);
		// create the nic group on every node, reusing the group id returned by the previous node
		for (int c = mResHosts.size() - 1; c >= 0; c--) {
			StructNicList nicList = ResSys.getNicList(mResHosts.get(c));
			Vector<Integer> vecNicId = new Vector<Integer>();
			Vector<StructNicInfo> vecNicInfo = nicList.getNicInfoList();
			for (int j = 0; j < vecNicInfo.size(); j++) {
				StructNicInfo item = vecNicInfo.get(j);
				// A nic matches when its master IP and its prefix-derived mask equal either the
				// source pair or the target pair; the mask is compared as a dotted string, e.g.
				// prefix 24 gives 255.255.255.0.
				if ((ResString.isEqual(item.getMasterIPStr(), srcIp)
						&& ResString.isEqual(ResTools.toIPString(ResTools.prefix2mask((byte) item.getMasterIPMaskInt())),
								srcMask)
						|| ResString.isEqual(item.getMasterIPStr(), tgtIp)
								&& ResString.isEqual(ResTools.toIPString(ResTools.prefix2mask((byte) item.getMasterIPMaskInt())),
										tgtMask))
						&& !vecNicId.contains(item.getNicId())) {
					vecNicId.add(Integer.valueOf(item.getNicId()));
					// Only the first matching nic of a host is taken, so each host contributes at
					// most one nic id.
					break;
				}
			}

			nicGroup = new StructNicGroup();
			nicGroup.setNodeList(nodeList);
			// If no nic on this host matches, creation stops and returns null; groups already
			// created on hosts with a higher index are not removed.
			if (vecNicId.size() <= 0) {
				ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
						ResLanguage.msgbox_create_nic_group_failed.toString(), null, 0, mResHosts.get(c)));
				return null;
			}

			byte[] nicId = new byte[vecNicId.size()];
			for (int i = 0; i < vecNicId.size(); i++) {
				// Nic ids are narrowed to a byte, so ids above 127 become negative and ids above
				// 255 wrap.
				nicId[i] = vecNicId.get(i).byteValue();
			}
			nicGroup.setNicIdList(nicId);
			nicGroup.setNicGroupName(nicGroupName);
			if (nicGroupID != null) {
				nicGroup.setGroupId(nicGroupID.getNicGroupId());
			}
			if (nicGroup.getGroupId() == null || !nicGroup.getGroupId().isValid()) {
				nicGroup.setGroupId(ResSys.generateGUID());
			}
			nicGroup.compareAndFlag(null);

			ResObject out = ResSys.executeCommand(mResHosts.get(c), new StructResSysCmd(4, nicGroup));
			if (out.tag_i != 0) {
				ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
						ResLanguage.msgbox_create_nic_group_failed.toString(), null, out.tag_i, mResHosts.get(c)));
				return null;
			}
			nicGroupID = new StructNicGroupID();
			nicGroupID.setNicGroupId((StructRsbGUID) out.tag_o);
		}
		// Throws if mResHosts is empty, because the loop never runs and nicGroupID stays null.
		return nicGroupID.getNicGroupId();
	}

	@Override
	public boolean checkProcessName(String processName, boolean showTips) {
		String proName = processName;
		if (ResString.isNull(proName)) {
			if (showTips) {
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_process_name_null.toString());
			}
			return false;
		}

		if (!ResTools.isValidProcessName(proName, ResSys.getDirSplitter(mResHost))) {
			if (showTips) {
				ResComponentFactory.showErrorDialog(ResLanguage.msgbox_process_name_invalid.toString());
			}
			return false;
		}
		return true;
	}

	public boolean isWithSysService() {
		if (null != this.panelApplicationSysService && !this.panelApplicationSysService.getSysSrviceList().isEmpty()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isWithDBRepRes() {
		if (null != this.panelApplicationDBRep && !this.panelApplicationDBRep.getDBRepList().isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * 
	 * @return true为简单向导 false为高级向导
	 */
	public boolean isWizardStepShowSimpleWizard() {
		int[] steps = getCurrentPath();
		if (null != steps) {
			for (int i : steps) {
				// Any step id of 0 or 1 in the current path marks the simple wizard.
				if (i == 0 || i == 1) {
					return true;
				}
			}
		}
		return false;
	}
}
