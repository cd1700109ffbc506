/*
 * Extends the application resource wizard so that, for application type 78 with the DAHUA_2201
 * product flag set, it parses a key=value text from the type panel into groups of IP, NT service
 * and user-defined resources, each shown on its own proxy panel. The constructor appends 255 proxy
 * panels after the base resource objects. checkData re-parses the text whenever the type panel is
 * checked with tips and its text has changed, sets validProxyPanelCnt and fills the first proxies.
 * adjustCurrentPath then routes the wizard through those proxies, and commit submits them in
 * order, sharing one appended-ID list. Without the flag, most methods defer to the base manager.
 */
package rose.res.custom.dahua.wizard;

import com.oblenia.util.RoseTools;

import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResID;
import rose.res.struct.StructResIpData;
import rose.res.struct.StructResNtServiceData;
import rose.res.struct.StructResUserDefData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResProduct;
import rose.res.util.ResString;
import rose.res.wizard.application.ResPanelApplicationIP;
import rose.res.wizard.application.ResPanelApplicationNTService;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelApplicationUserDefine;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelManagerForDaHua extends ResPanelManager implements InterfaceResWizardForDaHua{

	/**
	 * Pool of proxy panels; only the first validProxyPanelCnt hold parsed resource groups.
	 */
	private Vector<ResPanelApplicationProxyForDaHua> panelProxys = new Vector<ResPanelApplicationProxyForDaHua>();
	/**
	 * Number of resource groups found by the last parse; zero until checkData parses a text.
	 */
	int validProxyPanelCnt = 0;
	/**
	 * Fallback path for type 78: the IP (2), NT service (5) and user-define (9) panels built by
	 * the factory methods below.
	 */
	private static final int[] wizard_path_dss = {2, 5, 9};

	// 大华特定配置
	private String dahuaEtc = "";
	/**
	 * Position in resObjects of the first proxy, so proxy i is panel proxyStartIndex + i in the
	 * wizard path.
	 */
	private int proxyStartIndex = 0;
	/**
	 * Static counter shared by all instances for UserDef resource names; reset only in the
	 * constructor.
	 */
	public static int userIndex = 0;
	/**
	 * Counter for DSSProcessCheck resource names, advanced for each parsed dssagent resource.
	 */
	public int dssIndex = 0;

	public ResPanelManagerForDaHua(InterfaceExtOperate extOperate) {
		super(extOperate);
		if(ResProduct.SUPPORT_DAHUA_2201()) {
			userIndex = 0;
			// Proxies are appended after the base panels, so their indices start at the current
			// size.
			proxyStartIndex = resObjects.size();
			for(int i = 0; i < 255; i++) {
				ResPanelApplicationProxyForDaHua pnlProxy = new ResPanelApplicationProxyForDaHua(this, extOperate, proxyStartIndex + i);
				panelProxys.add(pnlProxy);
				resObjects.add(pnlProxy);
			}
		}
	}

	@Override
	public ResPanelApplicationType getTypePanel() {
		return new ResPanelApplicationTypeForDaHua(this, mExtOperate, 12);
	}

	@Override
	public ResPanelApplicationUserDefine getUserDefinePanel() {
		return new ResPanelApplicationUserDefineForDaHua(this, mExtOperate, 9);
	}

	@Override
	public ResPanelApplicationIP getIPPanel() {
		return new ResPanelApplicationIPForDaHua(this, mExtOperate, 2);
	}

	@Override
	public ResPanelApplicationNTService getNTPanel() {
		return new ResPanelApplicationNTServiceForDaHua(this, mExtOperate, 5);
	}

	@Override
	public void adjustCurrentPath() {
		// Recovery and simple wizards, and every application type other than 78, keep the base
		// path.
		if (mIsRecoveryWizard || isSimpleWizard() || getApplicationType() != 78) {
			super.adjustCurrentPath();
		} else {
			if(ResProduct.SUPPORT_DAHUA_2201()) {
				if(validProxyPanelCnt <= 0) {
					mCurrentPath = wizard_path_dss;
				} else {
					// With parsed groups the path lists only the used proxies, e.g. start 14 and 3
					// groups gives {14, 15, 16}.
					mCurrentPath = new int[validProxyPanelCnt];
					for(int i = 0; i < validProxyPanelCnt; i++) {
						mCurrentPath[i] = proxyStartIndex + i;
					}
				}
			} else {
				mCurrentPath = wizard_path_dss;
			}
		}
	}

	@Override
	public String buildScriptResName(String appName, String resName) {
		if((ResProduct.SUPPORT_DAHUA_2201() && validProxyPanelCnt > 0) || getApplicationType() != 78) {
			return super.buildScriptResName(appName, resName);
		}
		return "DSSProcessCheck";
	}
	/**
	 * Adds "#index" only for positive indices: ("app", 0) gives "app", ("app", 2) gives "app#2".
	 */
	public String buildScriptResName(String appName, String resName, int index) {
		if(validProxyPanelCnt > 0 || getApplicationType() != 78) {
			return appName + (index > 0 ? "#" + index : "");
		}
		return "DSSProcessCheck";
	}

	@Override
	public void initData(Object resObj) {
		if(ResProduct.SUPPORT_DAHUA_2201()) {
			if(resObj instanceof ResPanelApplicationProxyForDaHua) {
				((ResPanelApplicationProxyForDaHua) resObj).initialize(mResHost, mResHosts, getApplicationTypeName(), mAppType);
			} else {
				super.initData(resObj);
			}
		} else {
			super.initData(resObj);
		}
	}

	@Override
	public boolean checkData(Object resObj, boolean isShowTip) {
		if(!ResProduct.SUPPORT_DAHUA_2201()) {
			return super.checkData(resObj, isShowTip);
		}

		// The base check always runs first; its result is returned unchanged even after parsing.
		boolean isCheck = super.checkData(resObj, isShowTip);
		if (resObj instanceof ResPanelApplicationTypeForDaHua && isShowTip) {
			String tmpDaHuaEtc = this.getDaHuaEtc();
			// Parsing is skipped when the text matches the last parsed copy, so the groups and
			// names are not rebuilt on repeated checks.
			if(!ResString.isEqual(dahuaEtc, tmpDaHuaEtc)) {
				// 内容有变化，重新解析
				this.dahuaEtc = getDaHuaEtc();
				String[] lines = dahuaEtc.split("\r\n");
				Vector<Vector<StructResBase>> resLine = new Vector<Vector<StructResBase>>();
				String pre = "", resKey, numKey;
				StructResBase resBase = null;
				for(String line : lines) {
					if(ResString.isNull(line)) {
						continue;
					}

					// The key is everything before the first "=", and the value is the trimmed
					// rest.
					int equalIndex = line.indexOf("=");
					String key = line.substring(0, equalIndex).trim();
					String value = line.substring(equalIndex + 1).trim();
					if(key.startsWith("res.")) {
						String[] numKeys = key.split("\\.");
						numKey = ""; resKey = "";
						// For "res.ip.1.addr" the third segment gives num 1, numKey becomes
						// "res.ip.1" and resKey becomes "res.ip".
						int num = Integer.parseInt(numKeys[2]);
						for(int i = 0; i < 3; i++) {
							numKey += numKeys[i];
							if(i < 2) {
								numKey += ".";
							}

							if(i<=1) {
								resKey += numKeys[i];
								if(i<1) {
									resKey += "."; 
								}
							}
						}

						// 得到当前资源
						if(!ResString.isEqual(pre, numKey)) {
							// A new group starts when the type prefix changes, so "res.ip.*"
							// followed by "res.nt.*" gives two groups, and a type that appears
							// again later opens a further group.
							if(ResString.isNull(pre) ||
									!ResString.isEqual(pre.substring(0, pre.lastIndexOf(".")),
											numKey.substring(0, numKey.lastIndexOf(".")))) {
								// 新的资源分组
								resLine.add(new Vector<StructResBase>());
							}

							// Within the current group, number n refers to its n-th resource,
							// which is reused if it already exists; otherwise a default resource
							// for the type is appended.
							if(pre.startsWith(resKey) && resLine.lastElement().size() > num - 1) {
								resBase = resLine.lastElement().get(num - 1);
							} else {
								if(key.startsWith("res.ip")) {
									resBase = ResPanelManager.get_resourceDefaultParam(0);
								} else if(key.startsWith("res.nt")) {
									resBase = ResPanelManager.get_resourceDefaultParam(5);
								} else if(key.startsWith("res.userdef")) {
									resBase = ResPanelManager.get_resourceDefaultParam(7);
								}

								resLine.lastElement().add(resBase);
							}

							pre = numKey;
						}

						if(key.startsWith("res.ip")) {
							resBase.setResType((byte) 0);
							StructResIpData ipData = (StructResIpData) resBase.getPrivateData();
							ipData.setIsSourceIP(true);
							// The address sets the IP family, which a later "netmask" key of the
							// same resource reads, so addr must come before netmask.
							if(ResString.isEqual(key.substring(key.lastIndexOf(".") + 1), "addr")) {
								if(RoseTools.isIpv4(value)) {
									ipData.setIPFamify((byte) 1);
									ipData.setActiveIpAddress(RoseTools.ChangeIPtoInt(value));
								} else if(RoseTools.isIpv6(value)) {
									byte[] b = new byte[16];
									RoseTools.str2ip6(value, b);
									ipData.setIP6Address(b);
									ipData.setIPFamify((byte) 2);
								}
							}
							
							if(ResString.isEqual(key.substring(key.lastIndexOf(".") + 1), "netmask")) {
								if(ipData.getIPFamify()==1){
									ipData.setIP4PrefixLen(RoseTools.ChangeIPtoInt(value));
								} else if (ipData.getIPFamify() == 2) {
									// For IPv6 the netmask value is a plain prefix length such as
									// "64".
									ipData.setIP6PrefixLen((byte) Integer.parseInt(value));
								}
							}
						} else if(key.startsWith("res.nt")) {
							resBase.setResType((byte) 5);
							StructResNtServiceData ntData = (StructResNtServiceData) resBase.getPrivateData();
							if(ResString.isEqual(key.substring(key.lastIndexOf(".") + 1), "name")) {
								ntData.setServiceName(value);
							}
						} else if(key.startsWith("res.userdef")) {
							resBase.setResType((byte) 7);
							StructResUserDefData userDefData = (StructResUserDefData) resBase.getPrivateData();
							
							// User-defined resources default to script type 15 unless already 15
							// or 78; "dssagent" switches them to 78.
							if(userDefData.getScriptType() != 78 && userDefData.getScriptType() != 15) {
								userDefData.setScriptType(15);
							}
							if(ResString.isEqual(key.substring(key.lastIndexOf(".") + 1), "start")) {
								userDefData.setStartScript(value);
							}
							if(ResString.isEqual(key.substring(key.lastIndexOf(".") + 1), "stop")) {
								userDefData.setStopScript(value);
							}
							if(ResString.isEqual(key.substring(key.lastIndexOf(".") + 1), "agent")) {
								userDefData.setAgentScript(value);
							}
							if(ResString.isEqual(key.substring(key.lastIndexOf(".") + 1), "dssagent")) {
								userDefData.setScriptType(78);
								userDefData.setAgentScript(value);
							}
						}

						// Each hook script also sets its own bit in the always mask: 1 before
						// online, 2 after online, 4 before offline, 8 after offline.
						if(key.endsWith("script.beforeonline")) {
							resBase.setBeforeOnlineScript(value);
							resBase.setAlways( (byte)(resBase.getAlways() | 1));
						}
						if(key.endsWith("script.afteronline")) {
							resBase.setAfterOnlineScript(value);
							resBase.setAlways( (byte)(resBase.getAlways() | 2));
						}
						if(key.endsWith("script.beforeoffline")) {
							resBase.setBeforeOfflineScript(value);
							resBase.setAlways((byte)(resBase.getAlways() | 4));
						}
						if(key.endsWith("script.afteroffline")) {
							resBase.setAfterOfflineScript(value);
							resBase.setAlways((byte)(resBase.getAlways() | 8));
						}
						if(key.endsWith("distributed")) {
							resBase.setDistributedRes(Integer.parseInt(value) == 1);
						}
						if(key.endsWith("starttimeout")) {
							resBase.setStartTimeOut((short)Integer.parseInt(value));
						}
						if(key.endsWith("stoptimeout")) {
							resBase.setStopTimeOut((short)Integer.parseInt(value));
						}
					}
				}

				// Groups map one-to-one onto the first proxies in parse order.
				validProxyPanelCnt = resLine.size();
				for(int i = 0; i < validProxyPanelCnt; i++) {
					ResPanelApplicationProxyForDaHua panelProxy = panelProxys.get(i);
					// Only groups whose first resource is user-defined get generated names:
					// "UserDef", "UserDef#1"… or "DSSProcessCheck", "DSSProcessCheck#1"…,
					// continuing from the current counter values.
					if(resLine.get(i).get(0).getResType() == 7) {
						Vector<StructResBase> list = resLine.get(i);
						for(StructResBase res : list) {
							StructResUserDefData userDef = (StructResUserDefData)res.getPrivateData();
							if(userDef.getScriptType()!=78){
								res.setResourceName("UserDef" + (userIndex == 0 ? "" : "#" + userIndex));
								userIndex++;
							} else {
								res.setResourceName("DSSProcessCheck" + (dssIndex == 0 ? "" : "#" + dssIndex));
								dssIndex++;
							}
						}
					}
					panelProxy.setResBases(resLine.get(i));
				}
			}
		}

		return isCheck;
	}

	@Override
	public String getDaHuaEtc() {
		return ((ResPanelApplicationTypeForDaHua)panelApplicationType).getDaHuaEtc();
	}

	@Override
	public String getDaHuaDefaultNtPath() {
		return ((ResPanelApplicationTypeForDaHua)panelApplicationType).getDefaultNtPath();
	}

	/**
	 * Counts the resources of the same type on the proxies before pnl, e.g. proxies [ip with 2, nt
	 * with 1, ip with 1] give 2 for the third; returns 0 if pnl is not among the valid proxies.
	 */
	public int getResStartIndex(ResPanelApplicationProxyForDaHua pnl, int resType) {
		int index = 0;
		for(int i = 0; i < validProxyPanelCnt; i++) {
			ResPanelApplicationProxyForDaHua panelProxy = panelProxys.get(i);
			if(panelProxy == pnl) {
				return index;
			}
			if(panelProxy.getResType() == resType) {
				index += panelProxy.getResCnt();
			}
		}
		return 0;
	}
	/**
	 * Same as getResStartIndex, but it counts only user-defined proxies and only their resources
	 * of the given script type.
	 */
	public int getUserDefineAppStartIndex(ResPanelApplicationProxyForDaHua pnl, int scriptType) {
		int index = 0;
		for(int i = 0; i < validProxyPanelCnt; i++) {
			ResPanelApplicationProxyForDaHua panelProxy = panelProxys.get(i);
			if(panelProxy == pnl) {
				return index;
			}
			if(panelProxy.getResType() == 7) {
				index += panelProxy.getResCntByScriptType(scriptType);
			}
		}
		return 0;
	}

	@Override
	public boolean commit(StructRsbGUID guid) {
		if(!ResProduct.SUPPORT_DAHUA_2201()) {
			return super.commit(guid);
		}

		// With no parsed groups the base commit handles the standard panels.
		if(validProxyPanelCnt <= 0) {
			return super.commit(guid);
		}

		Vector<StructResID> appendIdList = new Vector<>();
		for(int i = 0; i < validProxyPanelCnt; i++) {
			ResPanelApplicationProxyForDaHua panelProxy = panelProxys.get(i);
			// Every proxy receives the IDs gathered so far, and its updated list is carried on to
			// the next proxy.
			panelProxy.setAppendIdList(appendIdList);
			if(!panelProxy.commit(guid)) {
				// On a failure, the failing proxy and every earlier one are rolled back, newest
				// first.
				for(int j = i; j >= 0; j--) {
					panelProxys.get(j).rollback();
				}
				return false;
			}
			// 追加资源ID
			appendIdList = panelProxy.getAppendIdList();
		}

		return true;
	}

}
