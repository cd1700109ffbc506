/*
 * Drives the AGV application wizard in simple mode, where the step path holds only the IP step
 * (2). In this mode the user-defined resources are prepared in code instead of through the
 * user-define step (9). The class swaps in the custom type, IP and user-define panels and removes
 * step 9 from recovery paths. initData fills defaultUserdefineResDataList, either from the
 * recovered configuration or with newly built mongodb and janus-mate resources.
 * createUserDefineResource then pushes each resource's script files and creates the resources in
 * list order, making each one depend on the one before it.
 */
package rose.res.custom.jinshi;

import com.oblenia.config.ConfigFileObject;

import java.util.Arrays;
import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.res.command.ResCmdId;
import rose.res.interfaces.AbstractApplicationPanel;
import rose.res.resLanguage.ResLanguage;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResGidRid;
import rose.res.struct.StructResID;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResUserDefData;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.wizard.application.ResPanelApplicationIP;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelApplicationUserDefine;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelManagerForJinShi extends ResPanelManager {
	/**
	 * Single-step paths made of the IP step; Windows and Linux use the same path.
	 */
	private static final int[] wizard_simple_win = { 2 };
	private static final int[] wizard_simple_lnx = { 2 };
	/**
	 * Filled by initData and used by createUserDefineResource; it is cleared on each qualifying
	 * initData call, so entries are never duplicated.
	 */
	Vector<StructResBase> defaultUserdefineResDataList = new Vector<StructResBase>();
	
	public ResPanelManagerForJinShi(InterfaceExtOperate extOperate) {
		super(extOperate);
	}
	@Override
	public void setRecoverWizardData(ConfigFileObject config, String resGroupName, int appType) {
		super.setRecoverWizardData(config, resGroupName, appType);
		// The new array drops step 9 (the user-define panel) and keeps every other entry.
		int newLength = mCurrentPath.length;
		int[] newPath = new int[newLength];
		int count = 0;
		for(int i = 0; i < newLength; i++) {
			if(mCurrentPath[i] != 9) {
				newPath[count] = mCurrentPath[i];
				count++;
			}
		}
		// Example: the path {12, 2, 9, 5} leaves count at 3 and is trimmed to {12, 2, 5}. The
		// result becomes both the stored recovery path and the current path, and getCurrentPath
		// reuses it in simple mode.
		newPath = Arrays.copyOf(newPath, count);
		wizard_recovery = newPath;
		mCurrentPath = newPath;
	}
	
	/**
	 * Same lookup as the user-define panel's copy. It fetches the level's template scripts from
	 * the host's bin path and, where the call returns 0, stores them on userDefine under the plain
	 * script paths the caller set. Levels other than 0 and 1 send empty paths.
	 */
	private void initDefaultScriptsContent(int level, StructResUserDefData userDefine) {
		String startPath = "", stopPath = "", agentPath = "";
		String binPath = ResSys.getClusterBinPath(mResHost);
		if(level == 0) {
			startPath = binPath + "mongodb_start.sh";
			stopPath = binPath + "mongodb_stop.sh";
			agentPath = binPath + "ag_mongodb.sh";
		} else if(level == 1) {
			startPath = binPath + "janus-mate_start.sh";
			stopPath = binPath + "janus-mate_stop.sh";
			agentPath = binPath + "ag_janus-mate.sh";
		}
		ResObject out = null;
		StructAgentConfFile startConfFile = new StructAgentConfFile();
		startConfFile.setPath(startPath);
		out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, startConfFile));
		if (out.tag_i == 0) {
			startConfFile = (StructAgentConfFile) out.tag_o;
			startConfFile.setPath(userDefine.getStartScript());
			userDefine.setStartScriptFile(startConfFile);
		}
		StructAgentConfFile stopConfFile = new StructAgentConfFile();
		stopConfFile.setPath(stopPath);
		out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, stopConfFile));
		if (out.tag_i == 0) {
			stopConfFile = (StructAgentConfFile) out.tag_o;
			stopConfFile.setPath(userDefine.getStopScript());
			userDefine.setStopScriptFile(stopConfFile);
		}
		StructAgentConfFile agentConfFile = new StructAgentConfFile();
		agentConfFile.setPath(agentPath);
		out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE, agentConfFile));
		if (out.tag_i == 0) {
			agentConfFile = (StructAgentConfFile) out.tag_o;
			agentConfFile.setPath(userDefine.getAgentScript());
			userDefine.setAgentScriptFile(agentConfFile);
		}
	}
	@Override
	public int[] getCurrentPath() {
		// Only the simple wizard replaces the path. A recovery path, when present, takes priority;
		// otherwise mOsType 0 selects the Windows array and any other value the Linux one.
		if (isSimpleWizard()) {
			if (mIsRecoveryWizard && wizard_recovery != null) {
				mCurrentPath = wizard_recovery;
			} else if (mOsType != 0) {
				mCurrentPath = wizard_simple_lnx;
			} else {
				mCurrentPath = wizard_simple_win;
			}
		}
		return super.getCurrentPath();
	}
	/**
	 * The step numbers passed to these panels match the path entries: 12 for type, 2 for IP and 9
	 * for user define.
	 */
	@Override
	public ResPanelApplicationType getTypePanel() {
		return new ResPanelApplicationTypeForJinShi(this, mExtOperate, 12);
	}
	@Override
	public ResPanelApplicationIP getIPPanel() {
		return new ResPanelApplicationIPForJinShi(this, mExtOperate, 2);
	}
	@Override
	public ResPanelApplicationUserDefine getUserDefinePanel() {
		return new ResPanelAppLicationUserDefineForJinShi(this, mExtOperate, 9);
	}
	
	@Override
	public void initData(Object resObj) {
		super.initData(resObj);
		// Runs only for panels before step 9, so the list is rebuilt each time an earlier step is
		// initialised.
		if (isSimpleWizard()) {
			AbstractApplicationPanel pnl = (AbstractApplicationPanel) resObj;
			if (pnl.getStepIndex() < 9){
				defaultUserdefineResDataList.clear();
				if (mIsRecoveryWizard) {
					// Recovery reuses the kind-7 resources saved in the configuration as they are.
					Vector<StructResBase> resBaseV = config.getResBaseVec(7);
					for (StructResBase structResBase : resBaseV) {
						defaultUserdefineResDataList.add(structResBase);
					}
				} else {
					String path = ResSys.getClusterBinPath(mResHost);
					// Builds the same two resources as the user-define panel's level 0 and 1
					// defaults, but the file prefix comes from getAppName() instead of the panel's
					// group name. Example: app name "agv" and i = 1 give
					// "agv_janus-mate_start.sh", "agv_janus-mate_stop.sh" and
					// "agv_janus-mate_ag.sh".
					for(int i = 0; i < 2; i++) {
						StructResBase res = ResPanelManager.get_resourceDefaultParam(7);
						StructResUserDefData userDefine = new StructResUserDefData();
						res.setPrivateData(userDefine, (byte) 7);
						userDefine.setAgentRestartCnt((byte) 3);
						userDefine.setAgentTimeOut((short) 20);
						String groupName = getAppName() == null ? "" : getAppName() + "_";
						String start = "", stop = "", agent = "";
						String tmplateName = "";
						String resName = "";
						if (i == 0) {
							resName = "mongodb";
						} else if(i == 1) {
							resName = "janus-mate";
						} else {
							resName = buildUserDefineResName(0, res);
						}
						start = groupName + resName + "_start.sh";
						stop = groupName + resName + "_stop.sh";
						agent = groupName + resName + "_ag.sh";
						res.setResourceName(resName);
						String startScript = "";
						String stopScript = "";
						String agentScript = "";
						if (!ResString.isNull(start))
							startScript = "" + path + start + "";
						if (!ResString.isNull(stop))
							stopScript = "" + path + stop + "";
						userDefine.setStartScript(startScript);
						userDefine.setStopScript(stopScript);
						if (!ResString.isNull(agent)) {
							agentScript = "" + path + agent + "";
							userDefine.setAgentScript(agentScript);
						}
						// Runs while the fields still hold plain paths, so the fetched files keep
						// those paths. The fields are then replaced by the script_action.sh and
						// ag_script.sh wrapper commands.
						initDefaultScriptsContent(i, userDefine);
						if (!ResString.isNull(start))
							startScript = "\"" + path + "script_action.sh\" " + start;
						if (!ResString.isNull(stop))
							stopScript = "\"" + path + "script_action.sh\" " + stop;
						userDefine.setStartScript(startScript);
						userDefine.setStopScript(stopScript);

						if (!ResString.isNull(agent)) {
							agentScript = "\"" + path + "ag_script.sh\" " + agent;
							userDefine.setAgentScript(agentScript);
						}
						userDefine.setStartScript(startScript);
						userDefine.setStopScript(stopScript);
						userDefine.setAgentScript(agentScript);
						// Script type 22 matches the type the user-define panel uses for its
						// defaults.
						userDefine.setScriptType((byte)22);						
						defaultUserdefineResDataList.add(res);
					}
				}
			}
		}
	}
	
	@Override
	public boolean createUserDefineResource(ResPanelApplicationUserDefine pnlUserDefine) {
		// In simple mode the panel argument is not used; resources come from
		// defaultUserdefineResDataList, and an empty list counts as success.
		if(isSimpleWizard()) {
			if (defaultUserdefineResDataList.size() <= 0)
				return true;
			Vector<StructResID> dependList = new Vector<StructResID>();
			ResSys.getClusterBinPath(mResHost);
			for(int i = 0; i < defaultUserdefineResDataList.size(); i++) {
				StructResBase userDefineRes = defaultUserdefineResDataList.get(i);
				// Every resource is sent with id -1 and the current group GUID, whatever values it
				// came with, including recovered ones.
				userDefineRes.setResourceId(-1);
				userDefineRes.setResGroupGUID(mGuid);
				// In a new setup, each resource depends on whatever m_appendList holds at this
				// point, which the chaining below updates.
				if (!mIsRecoveryWizard)
					userDefineRes.setDependResIdList(m_appendList);						
				ResObject out = null;
				StructResUserDefData userDef = (StructResUserDefData) userDefineRes.getPrivateData();
				// Files are pushed in a fixed order: agent configuration, start, stop, agent
				// script, then force-stop, each tagged with the group GUID first. A failed push
				// returns false while resources earlier in the list stay created.
				if (userDef != null && userDef.getAgentConfFile() != null) {
					StructAgentConfFile agentConfFile = userDef.getAgentConfFile();
					agentConfFile.setResGroupID(mGuid);
					if (mIsRecoveryWizard) {
						// On recovery, the agent configuration file is redirected to the host's
						// install bin path plus its file name.
						agentConfFile.setPath(mResHost.getInstallBinPath() + agentConfFile.getFileName());
					}
					// A failed file push stops the resource from being created.
					if (!pushConfFile(agentConfFile))
						return false;
				}
				if (userDef != null && userDef.getStartScriptFile() != null) {
					StructAgentConfFile startScriptFile = userDef.getStartScriptFile();
					startScriptFile.setResGroupID(mGuid);
					if (!pushConfFile(startScriptFile))
						return false;
				}
				if (userDef != null && userDef.getStopScriptFile() != null) {
					StructAgentConfFile stopScriptFile = userDef.getStopScriptFile();
					stopScriptFile.setResGroupID(mGuid);
					if (!pushConfFile(stopScriptFile))
						return false;
				}
				if (userDef != null && userDef.getAgentScriptFile() != null) {
					StructAgentConfFile agentScriptFile = userDef.getAgentScriptFile();
					agentScriptFile.setResGroupID(mGuid);
					if (!pushConfFile(agentScriptFile))
						return false;
				}
				if (userDef != null && userDefineRes.getForceStopScriptFile() != null) {
					StructAgentConfFile agentScriptFile = userDefineRes.getForceStopScriptFile();
					agentScriptFile.setResGroupID(mGuid);
					if (!pushConfFile(agentScriptFile))
						return false;
				}	
				if (!mIsRecoveryWizard) {
					// Resources are created in list order, so with the default list mongodb is
					// created before janus-mate.
					out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, userDefineRes));
					if (out.tag_i != 0) {
						ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
						return false;
					}
					m_userDefine.add((StructResGidRid) out.tag_o);
					StructResID redResId = ((StructResGidRid) out.tag_o).getResId();
					dependList.add(redResId);
					// m_appendList is reset to just the new resource id, so the next resource in
					// the list depends on this one.
					m_appendList.clear();
					m_appendList.add(redResId);
				} else {
					// A recovered resource without a recover id gets a new one and a copy of the
					// current chain as its dependencies; one that already has an id keeps its own.
					// Either way the chain moves on to this resource's recover id, and the
					// resource is queued in recoverRes instead of being created now.
					if (userDefineRes.getOldRecoverResId() == -1) {
						userDefineRes.setOldRecoverResId(getNewRecoverResourceId());
						userDefineRes.setDependResIdList(new Vector<StructResID>(m_appendList));
					}
					m_appendList.clear();
					m_appendList.add(new StructResID(userDefineRes.getOldRecoverResId()));
					recoverRes.add(userDefineRes);
				}
			}			
		} else {
			// Outside simple mode the parent handles creation, and this method returns true
			// afterwards.
			super.createUserDefineResource(pnlUserDefine);
		}
		return true;
	}
}
