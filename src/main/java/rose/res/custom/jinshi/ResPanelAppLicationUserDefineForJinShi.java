/*
 * Supplies the AGV application's default user-defined resources in the application wizard.
 * setDefaultAppResource sends the AGV type to installDefaultScript for level 0 and then level 1;
 * installDefaultScript builds the script file names and hands them to addScriptsRes. addScriptsRes
 * asks installScriptRes for a configured resource and appends it as a table row. installScriptRes
 * first stores plain script paths, then fetches the matching script files from the host through
 * initDefaultScriptsContent, and only then overwrites the paths with wrapper commands; the fetched
 * files take their paths from the plain values, so this order matters. Other application types
 * fall through to the parent panel.
 */
package rose.res.custom.jinshi;

import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.res.command.ResCmdId;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResUserDefData;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.wizard.application.ResPanelApplicationUserDefine;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelAppLicationUserDefineForJinShi extends ResPanelApplicationUserDefine{
	private static final long serialVersionUID = 1L;
	/**
	 * Wizard manager, used here to build resource names.
	 */
	private ResPanelManager resPnlMgr;
	public ResPanelAppLicationUserDefineForJinShi(ResPanelManager resPnlMgr,
			InterfaceExtOperate extOperate,int step) {
		super(resPnlMgr, extOperate,step);
		this.resPnlMgr = resPnlMgr;
	}
	
	@Override
	public void setDefaultAppResource(int appType, Vector<String> agtParam) {
		// For AGV, level 0 adds the mongodb row and level 1 the janus-mate row, in that order;
		// agtParam is not read for AGV.
		switch (appType) {
		case ResConst.APP_TYPE_AGV:
			installDefaultScript(22, 0);
			installDefaultScript(22, 1);
			break;
		default:
			super.setDefaultAppResource(appType,agtParam);
			break;
		}
	}

	private void installDefaultScript(int type) {// 用户自定义
		installDefaultScript(type, 0);
	}
	
	/**
	 * Only type 22 adds a row; any other type adds nothing. Levels 0 and 1 replace the name from
	 * buildResourceName with a fixed name. Example: group name "app" and level 0 give start
	 * "app_mongodb_start.sh", stop "app_mongodb_stop.sh" and agent "app_mongodb_ag.sh".
	 */
	private void installDefaultScript(int type, int level) {
		if (type == 22) {
			String resName = resPnlMgr.buildResourceName("UserDef");
			// A null group name drops both the prefix and its underscore.
			String groupName = m_resGroupName == null ? "" : m_resGroupName + "_";
			String start = "", stop = "", agent = "", tmplateName = "";
			// Left empty, so the resource lists no TCP ports.
			Vector<Short> tcpPortList = new Vector<Short>();
			switch (type) {
			case 22:
				tmplateName = "UserDefineEx";
				if(level == 0) {
					resName = "mongodb";
				} else if(level == 1) {
					resName = "janus-mate";
				}
				start = groupName + resName + "_start.sh";
				stop = groupName + resName + "_stop.sh";
				agent = groupName + resName + "_ag.sh";
				break;
			}
			addScriptsRes(start, stop, agent, level, type, tmplateName, tcpPortList);
		}
	}
	
	/**
	 * The row holds a template cell only when the product supports script templates, followed by
	 * the resource cell. In the resource cell, tag_o is the resource, tag_s is its display value
	 * and tag_i is the level.
	 */
	public void addScriptsRes(String start, String stop, String agent, int level, int type,
			String replaceTemplateName, Vector<Short> tcpPortList) {
		StructResBase res = installScriptRes(start, stop, agent, level, type, tcpPortList);
		Vector<ResObject> rowObj = new Vector<ResObject>();

		if (ResProduct.isSupportScriptTemplate()) {
			ResObject obj = new ResObject(replaceTemplateName, type);
			rowObj.add(obj);
		}

		ResObject obj = new ResObject();
		obj.tag_s = getResourceValue(res);
		obj.tag_o = res;
		obj.tag_i = level;
		rowObj.add(obj);

		innerAddRow(rowObj);
	}
	
	/**
	 * Creates a kind-7 resource with user-define private data, restart count 3 and agent timeout
	 * 20. It is named mongodb for level 0, janus-mate for level 1, or a generated name otherwise.
	 * The returned resource holds wrapper commands as its scripts, plus any fetched script files
	 * stored under the plain file paths.
	 */
	public StructResBase installScriptRes(String start, String stop, String agent, int level, int type,
			Vector<Short> tcpPortList) {
		String path = ResSys.getClusterBinPath(mResHost);
		StructResBase res = ResPanelManager.get_resourceDefaultParam(7);
		StructResUserDefData userDefine = new StructResUserDefData();
		res.setPrivateData(userDefine, (byte) 7);
		userDefine.setAgentRestartCnt((byte) 3);
		userDefine.setAgentTimeOut((short) 20);
		String resName = "";
		if (level == 0) {
			resName = "mongodb";
		} else if(level == 1) {
			resName = "janus-mate";
		} else {
			resName = resPnlMgr.buildUserDefineResName(0, res);
		}
		res.setResourceName(resName);
		userDefine.setTCPPortList(tcpPortList);

		String startScript = "";
		String stopScript = "";
		String agentScript = "";

		// Plain full paths are stored first so that initDefaultScriptsContent can copy them onto
		// the fetched files.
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
		initDefaultScriptsContent(level, userDefine);
		// From here on the script fields hold wrapper commands. With bin path B and start
		// "app_mongodb_start.sh", the start script becomes the quoted path "Bscript_action.sh"
		// followed by app_mongodb_start.sh as its argument.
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
		// An empty agent name leaves agentScript as the empty string, which is written here. The
		// script type records the type passed in, which is 22 for the AGV defaults.
		userDefine.setStartScript(startScript);
		userDefine.setStopScript(stopScript);
		userDefine.setAgentScript(agentScript);
		userDefine.setScriptType((byte) type);
		return res;
	}
	
	/**
	 * Runs KERNEL_CMD_GET_AGENT_CONF_FILE for each template script path on the host. The file object is kept only when
	 * tag_i is 0; otherwise that script gets no file and stays unset. Any level other than 0 or 1
	 * sends empty paths.
	 */
	private void initDefaultScriptsContent(int level, StructResUserDefData userDefine) {
		// The paths are fixed by level and carry no group prefix. The file read from the host is
		// therefore the shared template, while the path it is stored under, read back from
		// userDefine, carries the prefix.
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
}
