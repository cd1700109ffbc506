/*
 * Builds default user-defined script resources for the SPRIXIN application type, and rebuilds
 * table rows from existing resources in recovery mode. setDefaultAppResource calls
 * installDefaultScript once per script type with a dependency level. installDefaultScript picks
 * that type's script names, arguments and ports, composes the command lines and passes them to
 * addScriptsRes. addScriptsRes gets the resource structure from installScriptRes, sets timeouts
 * and adds one row through innerAddRow. initializeForRecovery walks already-built resources,
 * briefly swaps type-99 script paths so initDefaultScriptsContent can load script contents from
 * the host, then restores them before adding each row.
 */
package rose.res.custom.gnrx.wizard.application;

import com.oblenia.util.RoseString;

import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseExAgent;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResUserDefData;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;
import rose.res.wizard.application.ResPanelApplicationUserDefine;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelAppLicationUserDefineForGNRX extends ResPanelApplicationUserDefine
{

	private static final long serialVersionUID = 1L;

	/**
	 * Held apart from the superclass so installScriptRes can ask the manager for a resource name;
	 * it is set once in the constructor.
	 */
	ResPanelManager parent = null;

	public ResPanelAppLicationUserDefineForGNRX(ResPanelManager parent, InterfaceExtOperate extOperate, int step)
	{
		super(parent, extOperate, step);
		this.parent = parent;
	}

	@Override
	public void setDefaultAppResource(int appType, Vector<String> agtParam)
	{
		// Only SPRIXIN gets defaults; for any other type nothing is added and agtParam is ignored.
		if(appType == ResConst.APP_TYPE_SPRIXIN)
		{
			//oracle
			installDefaultScript(1, 0);
			// Each call adds exactly one row: the first argument selects the script set in
			// installDefaultScript's switch, and the second becomes the row's dependency level
			// (tag_i).
			installDefaultScript(105, 1);
			installDefaultScript(106, 1);
			//SPXARCHIVE
			installDefaultScript(107, 1);
			//SPXAVCCONTROL
			installDefaultScript(108, 1);
			//SPXMONITOR
			installDefaultScript(109, 1);
			//SPXGLASSFISH3
			installDefaultScript(110, 1);
			//SPXROUTEADD
			installDefaultScript(111, 110);
			installDefaultScript(112, 54);
		}
	}

	private void installDefaultScript(int scriptType, int level)
	{
		// All names start empty, so a script type the switch does not handle ends up as a resource
		// with no scripts.
		String start = "", stop = "", agent = "", forceStop = "", templateName = "";
		Vector<Short> tcpPortList = new Vector<Short>();
		String startParam = "", stopParam = "", agentParam = "";
		Vector<String> agtParam = new Vector<String>();

		switch (scriptType)
		{
		case 1:
			start = "ora_start.sh";
			stop = "ora_stop.sh";
			agent = "";
			forceStop = "ora_force_stop.sh";
			templateName = "Oracle";
			// orcl LISTENER orcl
			agtParam.add("orcl");
			agtParam.add("LISTENER");
			agtParam.add("orcl");
			// Worked trace: the agent arguments become ` "orcl" "orcl" "LISTENER"`, because
			// element 2 is non-empty and is placed before element 1.
			agentParam = " \"" + agtParam.get(0) + "\"";
			if (!ResString.isNull(agtParam.get(2)))
				agentParam += " \"" + agtParam.get(2) + "\" \"" + agtParam.get(1) + "\"";
			else
				agentParam += " \"\" \"" + agtParam.get(1) + "\"";
			break;
		case 105:
			templateName = "Spfsagc";
			start = "Spfsagc_start.sh";
			stop = "Spfsagc_stop.sh";
			agent = "Spfsagc_ag.sh";
			tcpPortList.add((short) 2404);
			break;
		case 106:
			start = "SpxAGCcontrol_start.sh";
			stop = "SpxAGCcontrol_stop.sh";
			agent = "SpxAGCcontrol_ag.sh";
			templateName = "SpxAGCcontrol";
			break;
		case 107:
			start = "SpxArchive_start.sh";
			stop = "SpxArchive_stop.sh";
			agent = "SpxArchive_ag.sh";
			templateName = "SpxArchive";
			break;
		case 108:
			start = "SpxAVCcontrol_start.sh";
			stop = "SpxAVCcontrol_stop.sh";
			agent = "SpxAVCcontrol_ag.sh";
			templateName = "SpxAVCcontrol";
			break;
		case 109:
			start = "SpxMonitor_start.sh";
			stop = "SpxMonitor_stop.sh";
			agent = "SpxMonitor_ag.sh";
			templateName = "SpxMonitor";
			break;
		case 110:
			start = "Glassfish3_start.sh";
			stop = "Glassfish3_stop.sh";
			agent = "Glassfish3_ag.sh";
			templateName = "Glassfish3";
			break;
		case 111:
			templateName = "RouteAdd";
			start = "RouteAdd_start.sh";
			break;
		case 112:
			templateName = "DetectIP";
			agent = "DetectIP.sh";
			break;
		}

		// Every script name below is prefixed with this cluster bin path.
		String path = ResSys.getClusterBinPath(mResHost);
		// Each parameter string falls back to listToString(agtParam) only while it is still empty;
		// agtParam is filled only for type 1.
		if (ResString.isNull(startParam))
		{
			startParam = listToString(agtParam);
		}
		if (ResString.isNull(stopParam))
		{
			stopParam = listToString(agtParam);
		}
		if (ResString.isNull(agentParam))
		{
			agentParam = listToString(agtParam);
		}

		String startScript;
		String stopScript;
		String agentScript;
		String forceStopScript;
		// Type 1 runs its scripts directly as a quoted full path followed by parameters. Types 105
		// to 112 keep bare script names and pass them as an argument to a wrapper script.
		if (scriptType != 105 && scriptType != 106
				&& scriptType != 107 && scriptType != 108
				&& scriptType != 109 && scriptType != 110
				&& scriptType != 111 && scriptType != 112)
		{
			startScript = !ResString.isNull(start) ? ("\"" + path + start + "\"" + startParam) : "";
			stopScript = !ResString.isNull(stop) ? ("\"" + path + stop + "\"" + stopParam) : "";
			agentScript = !ResString.isNull(agent) ? ("\"" + path + agent + "\"" + agentParam) : "";
			forceStopScript = !ResString.isNull(forceStop) ? ("\"" + path + forceStop + "\"" + stopParam) : "";
		} else
		{
			startScript = !ResString.isNull(start) ? start : "";
			stopScript = !ResString.isNull(stop) ? stop : "";
			agentScript = !ResString.isNull(agent) ? agent : "";
			forceStopScript = !ResString.isNull(forceStop) ? forceStop : "";
			// OS type 0 selects the .bat wrappers and any other value the .sh ones. For example,
			// Spfsagc_stop.sh on a non-zero OS becomes "<bin>script_action.sh" Spfsagc_stop.sh.
			if (mResHost.getOSType() == 0)
			{
				if (!RoseString.IsNull(startScript))
					startScript = "\"" + path + "script_action.bat\" " + startScript;
				if (!RoseString.IsNull(stopScript))
					stopScript = "\"" + path + "script_action.bat\" " + stopScript;
				if (!RoseString.IsNull(forceStopScript))
					forceStopScript = "\"" + path + "script_action.bat\" " + forceStopScript;

				// Agent scripts go through ag_script rather than script_action; empty scripts stay
				// empty and get no wrapper.
				if (!RoseString.IsNull(agentScript))
					agentScript = "\"" + path + "ag_script.bat\" " + agentScript;

			} else
			{
				if (!RoseString.IsNull(startScript))
					startScript = "\"" + path + "script_action.sh\" " + startScript;
				if (!RoseString.IsNull(stopScript))
					stopScript = "\"" + path + "script_action.sh\" " + stopScript;
				if (!RoseString.IsNull(forceStopScript))
					forceStopScript = "\"" + path + "script_action.sh\" " + forceStopScript;

				if (!RoseString.IsNull(agentScript))
					agentScript = "\"" + ResSys.getClusterBinPath(mResHost) + "ag_script.sh\" " + agentScript;

			}
		}

		// Uses the eight-argument overload, so the force-stop script and the extra defaults it
		// sets are applied.
		this.addScriptsRes(startScript, stopScript, agentScript, forceStopScript, level, scriptType, templateName,
				tcpPortList);
	}


	/**
	 *
	 *
	 * Add a userdefine resource
	 * @param start the agent start script
	 * @param stop the agent stop script
	 * @param agent the script that is used in the resource agent
	 * @param forceStop the force stop script
	 * @param level the resource agent dependency level
	 * @param type the script type
	 * @param replaceTemplateName the template name
	 * @param tcpPortList
	 *                           the port used in establish socket client
	 */
	public void addScriptsRes(String start, String stop, String agent, String forceStop, int level, int type,
			String replaceTemplateName, Vector<Short> tcpPortList)
	{
		// The resource already carries the scripts, the name and the base defaults from
		// installScriptRes; this overload layers timeouts and restart settings on top.
		StructResBase res = installScriptRes(start, stop, agent, level, type, tcpPortList);
		String path = ResSys.getClusterBinPath(mResHost);

		// The cast holds because installScriptRes always attaches a StructResUserDefData.
		StructResUserDefData userDefine = (StructResUserDefData) res.getPrivateData();

		// set default Data
		userDefine.setAgentRestartTimeValue(10);
		userDefine.setAgentRestartCnt((byte) 3);

		// Type 1 gets 180-unit start and stop timeouts, an 80 force-stop timeout and an extra
		// agent running agoracle.bin. Every other type gets 100, 20 and 20.
		if (type == 1)
		{
			res.setStartTimeOut((short) 180);
			res.setStopTimeOut((short) 180);
			res.setForceStopTimeOut(80);

			StructResBaseExAgent exAgent = new StructResBaseExAgent();

			exAgent.setScript("\"" + path + "agoracle.bin\" oracle_dp.txt");
			exAgent.setInterval(50);
			exAgent.setTimeout(150);
			exAgent.setRestartCnt(0);
			exAgent.setRestartTimeValue(10);
			exAgent.setRestartTimeCompany(2);
			exAgent.setRestartCnt(3);

			res.setExAgent(exAgent);

		} else
		{
			res.setStartTimeOut((short) 100);
			res.setStopTimeOut((short) 20);
			res.setForceStopTimeOut(20);
		}

		{
			// Stored unconditionally, so types without a force-stop script store the empty string.
			res.setForceStopScript(forceStop);
		}

		res.setDataForeground((byte) 0x10);
		res.setAlways((byte) 0x10);

		Vector<ResObject> rowObj = new Vector<ResObject>();
		// When templates are supported, a template cell (name and type) comes before the resource
		// cell; otherwise the row has only the resource cell.
		if (ResProduct.isSupportScriptTemplate())
		{
			ResObject obj = new ResObject(replaceTemplateName, type);
			rowObj.add(obj);
		}
		ResObject obj = new ResObject();
		// Resource cell: tag_s is the display value, tag_o the resource itself and tag_i the
		// dependency level.
		obj.tag_s = getResourceValue(res);
		obj.tag_o = res;
		obj.tag_i = level;
		rowObj.add(obj);
		innerAddRow(rowObj);
	}

	/**
	 * Same row layout as the other overload, but it keeps the installScriptRes defaults: no
	 * force-stop script, and no timeout or restart overrides.
	 */
	public void addScriptsRes(String start, String stop, String agent, int level, int type,
			String replaceTemplateName, Vector<Short> tcpPortList)
	{
		StructResBase res = installScriptRes(start, stop, agent, level, type, tcpPortList);
		Vector<ResObject> rowObj = new Vector<ResObject>();
		if (ResProduct.isSupportScriptTemplate())
		{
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
	 * 
	 *
	 * Build a userdefine resource
	 * @param start the agent start script
	 * @param stop the agent stop script
	 * @param agent the script that is used in the resource agent
	 * @param level the resource agent dependency level
	 * @param type the script type
	 * @param tcpPortList
	 *                           the port used in establish socket client
	 */
	public StructResBase installScriptRes(String start, String stop, String agent, int level, int type,
			Vector<Short> tcpPortList)
	{
		// Starts from the defaults for resource kind 7 and attaches user-defined private data
		// under that same kind code.
		StructResBase res = ResPanelManager.get_resourceDefaultParam(7);
		StructResUserDefData userDefine = new StructResUserDefData();
		res.setPrivateData(userDefine, (byte) 7);
		userDefine.setAgentRestartCnt((byte) 3);
		userDefine.setAgentTimeOut((short) 20);
		// The name comes from parent, so the panel must have been built with a non-null manager.
		res.setResourceName(parent.buildUserDefineResName(0, res));
		userDefine.setTCPPortList(tcpPortList);
		res.setResetReStartCountTimeOut((short) 5);
		res.setClearErrCount((byte) -1);
		res.setClearErrInterval((byte) 5);
		res.setRestartRelated(true);

		// Only type 112 is marked as a distributed resource.
		if (type == 112)
		{
			res.setDistributedRes(true);
		}

		// Deal with the script and script type
		// ---------------------------------------------------------------------------------
		String startScript = "";
		String stopScript = "";
		String agentScript = "";
		// An empty script is left unset on the private data rather than stored as an empty string.
		if (!ResString.isNull(start))
		{
			startScript = start;
			userDefine.setStartScript(startScript);
		}
		if (!ResString.isNull(stop))
		{
			stopScript = stop;
			userDefine.setStopScript(stopScript);
		}
		if (!ResString.isNull(agent))
		{
			agentScript = agent;
			userDefine.setAgentScript(agentScript);
		}

		// Narrowed to a byte; the types used here (1 and 105 to 112) fit.
		userDefine.setScriptType((byte) type);
		// ---------------------------------------------------------------------------------
		return res;
	}

	 @Override
	 public void initializeForRecovery(ResHost resHost, String resGroupName, int appType,
			 Vector<ResHost> hostList , Vector<StructResBase> resList)
	 {
		 // The flag is set before initStep so the rest of the setup sees recovery mode.
		 this.isRecoveryWizard = true;
		 initStep(resHost, resGroupName, appType, hostList, null);
		
        // One row per existing resource; each must carry StructResUserDefData or the cast throws
        // ClassCastException.
        for(int i=0; i<resList.size(); i++)
        {
            StructResBase res = resList.get(i);
            Vector<ResObject> rowObj = new Vector<ResObject>();
            StructResUserDefData userDefData = (StructResUserDefData)res.getPrivateData();
            // Only for type 99: element 1 of each stored script, as split by parseQuotationMark,
            // is prefixed with the bin path. Each script must parse into at least two elements, or
            // get(1) throws.
            if( 99 == userDefData.getScriptType())
            {
            	String path = ResSys.getClusterBinPath(mResHost);
            		
            	String   oldStartScript   =   userDefData.getStartScript();
            	Vector<String> vecQuotation = ResTools.parseQuotationMark(oldStartScript);
            	String startScript = path + vecQuotation.get(1);
            	
            	String   oldStopScript   =   userDefData.getStopScript();
            	vecQuotation = ResTools.parseQuotationMark(oldStopScript);
            	String stopScript = path + vecQuotation.get(1);
            		
            	String   oldAgentScript   =   userDefData.getAgentScript();
            	vecQuotation = ResTools.parseQuotationMark(oldAgentScript);
            	String agentScript = path + vecQuotation.get(1);
            		
            	userDefData.setStartScript(startScript);
            	userDefData.setStopScript(stopScript);
            	userDefData.setAgentScript(agentScript);
            		
            	// The path form exists only for this call; the original command lines are put back
            	// afterwards, so the saved resource keeps its stored form.
            	initDefaultScriptsContent(appType, userDefData);
            		
            	userDefData.setStartScript(oldStartScript);
            	userDefData.setStopScript(oldStopScript);
            	userDefData.setAgentScript(oldAgentScript);
            }
			// Type 99 resources and all other resources get the same row layout; only the script
			// contents step differs.
			if (ResProduct.isSupportScriptTemplate()) {
				ResObject obj = new ResObject(ResSys.getAppName(userDefData.getScriptType()), userDefData.getScriptType());
				rowObj.add(obj);
				}
				ResObject obj = new ResObject();
				obj.tag_s = getResourceValue(res);
				obj.tag_o = res;
				// Unlike the install path, the dependency level is recomputed from the display
				// value instead of passed in.
				obj.tag_i = getDependValue(obj.tag_s);
       	 	rowObj.add(obj);
       	 	innerAddRow(rowObj);
        }
	}
	
	/**
	 * For each of the start, stop and agent scripts, it sends command 55 to the host with a
	 * conf-file request that points at a fixed ICC script path.
	 */
	private void initDefaultScriptsContent(int scriptType,
            StructResUserDefData userDefine) {
        String startPath = "";
        String stopPath = "";
        String agentPath = "";

        String binPath = ResSys.getClusterBinPath(mResHost);
        startPath = binPath + "ICC_start.sh";
        stopPath = binPath + "ICC_stop.sh";
        agentPath = binPath + "ICC_agent.sh";
        
        ResObject out = null;
        StructAgentConfFile startConfFile = new StructAgentConfFile();
        startConfFile.setPath(startPath);
        out = ResSys.executeCommand(mResHost, new StructResSysCmd(
                55,
                startConfFile));
        
        // A non-zero status keeps the request object, which holds only the ICC path. A zero status
        // takes the returned tag_o and repoints its path to the resource's current script.
        if (out.tag_i != 0) {
            userDefine.setStartScriptFile(startConfFile);
        } else {
            startConfFile = (StructAgentConfFile) out.tag_o;
            startConfFile.setPath(userDefine.getStartScript());
            userDefine.setStartScriptFile(startConfFile);
        }

        StructAgentConfFile stopConfFile = new StructAgentConfFile();
        stopConfFile.setPath(stopPath);
        out = ResSys.executeCommand(mResHost, new StructResSysCmd(
                55,
                stopConfFile));
        if (out.tag_i != 0) {
            userDefine.setStopScriptFile(stopConfFile);
        } else {
            stopConfFile = (StructAgentConfFile) out.tag_o;
            stopConfFile.setPath(userDefine.getStopScript());
            userDefine.setStopScriptFile(stopConfFile);
        }

        StructAgentConfFile agentConfFile = new StructAgentConfFile();
        agentConfFile.setPath(agentPath);
        out = ResSys.executeCommand(mResHost, new StructResSysCmd(
                55,
                agentConfFile));
        if (out.tag_i != 0) {
            userDefine.setAgentConfFile(agentConfFile);
        } else {
            agentConfFile = (StructAgentConfFile) out.tag_o;
            agentConfFile.setPath(userDefine.getAgentScript());
            // The file name is the agent script with the bin path removed and trimmed; for
            // example, "<bin>X_ag.sh" yields "X_ag.sh".
            agentConfFile.setFileName(userDefine.getAgentScript().replace(binPath, "").trim());
            userDefine.setAgentConfFile(agentConfFile);
        }
  }
}
