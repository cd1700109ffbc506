/*
 * Adapts the user-defined application wizard step for DNS in the anchor product. When the app type
 * is ResConst.APP_TYPE_DNS and the host OS type is non-zero, the generic main panel is hidden and
 * pnlAbstractDns collects the configuration; otherwise the parent class handles initialization.
 * initStep (new setup) or initializeForRecovery (editing existing resources) must run first,
 * because they set the host, group name, app type and, for recovery, recoverResList and
 * isRecoveryWizard, which later calls read. getUserDefineList turns that state into rows of
 * ResObject: in a new setup it builds a role resource with ADns scripts plus a distributed DnsNmd
 * resource, and in recovery it rewrites the recovered resources. Script bodies are loaded from
 * template files on the host through KERNEL_CMD_GET_AGENT_CONF_FILE commands.
 */
package rose.res.custom.anchor.wizard.application;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import rose.base.InterfaceAllResManager;
import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.custom.anchor.model.DnsForLinuxBase;
import rose.res.custom.anchor.model.DnsModel;
import rose.res.resLanguage.ResLanguage;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResUserDefData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;
import rose.res.wizard.application.ResPanelApplicationUserDefine;
import rose.res.wizard.application.ResPanelManager;

/**
 * For anchor Wizard
 */
public class ResPanelApplicationUserDefineForAnchor extends ResPanelApplicationUserDefine{
	private static final long serialVersionUID = 1L;
	/**
	 * Kept apart from the parent's copy so this class can build resource names for new resources
	 * and user-define resources.
	 */
	private ResPanelManager resPnlMgr;
	private InterfaceAllResManager resPanelAllResManager;
	/**
	 * Set only by initializeForRecovery; getUserDefineList and getOldDnsNmdRes iterate it in
	 * recovery mode.
	 */
	Vector<StructResBase> recoverResList;
	
	public ResPanelApplicationUserDefineForAnchor(ResPanelManager resPnlMgr,
			InterfaceExtOperate extOperate, int step) {
		super(resPnlMgr, extOperate, step);
		this.resPnlMgr = resPnlMgr;
	}

	/**
	 * In a new (non-recovery) DNS setup on a host with non-zero OS type, stores host, group, app
	 * type and host list for later getUserDefineList calls, and initializes the DNS panel from the
	 * job-to-server map. In recovery mode or for other app types, the parent initializes and the
	 * DNS panel is hidden.
	 */
	@Override
	public void initStep(ResHost resHost, String groupName, int appType,
			Vector<ResHost> hostList, Vector<String> agtParam) {
		if (!isRecoveryWizard && appType == ResConst.APP_TYPE_DNS
				&& resHost.getOSType() != 0) {
			pnlMain.setVisible(false);
			mResHost = resHost;
			m_resGroupName = groupName;
			m_appType = appType;
			mResHost = resHost;
			mHostList = hostList;
			pnlAbstractDns.setVisible(true);
			pnlAbstractDns.setGroupName(groupName);
			pnlAbstractDns.setInitData(extOperate.getJob2ResSrvsMap());
			pnlAbstractDns.init(resHost, hostList, extOperate);
		} else {
			pnlMain.setVisible(true);
			super.initStep(resHost, groupName, appType, hostList, agtParam);
			pnlAbstractDns.setVisible(false);
		}
	}

	/**
	 * Builds one row from recoverResList, skipping role resources. The first non-role resource
	 * whose start script contains DnsNmd_ after position 0 has its scripts rewritten to wrapper
	 * commands for the current group and templates reloaded, and the row is returned at once.
	 * Other non-role resources met before it are added to the same row and the scan continues.
	 */
	private Vector<ResObject> getOldDnsNmdRes() {
		Vector<ResObject> rowObj = new Vector<ResObject>();
		for (StructResBase structResBase : recoverResList) {
			if (!structResBase.isTypeRoleRes()){	//最顶层资源不是角色资源
	            StructResUserDefData userDefine = (StructResUserDefData) structResBase.getPrivateData();
	            if (userDefine.getStartScript().indexOf("DnsNmd_") > 0) {
            		String path = ResSys.getClusterBinPath(mResHost);
            		String stopScript = "\"" + path + "script_action.sh\" DnsNmd_"+ m_resGroupName + "_stop.sh";
        			String agentScript = "\"" + path + "ag_script.sh\" DnsNmd_"+ m_resGroupName + "_ag.sh";
        			userDefine.setStartScript("\"" + path + "script_action.sh\" DnsNmd_"+ m_resGroupName + "_start.sh");
        			userDefine.setStopScript(stopScript);
        			userDefine.setAgentScript(agentScript);
        			// Unlike createDnsNmdRes, the wrapper commands are already set here, so the
        			// loaded template files take those command strings as their paths.
        			this.initDnsNmdScriptsContent(userDefine);
        			// When script templates are supported, a header ResObject precedes the data
        			// row; every row builder in this class follows that pattern.
        			if(ResProduct.isSupportScriptTemplate()){
        				ResObject obj = new ResObject("UserDefine",m_appType);
    	        		rowObj.add(obj);
    	        	}
    	        	ResObject obj = new ResObject();
    	        	obj.tag_s = getResourceValue(structResBase);
    	        	obj.tag_o = structResBase;
    	        	// tag_i is derived from the resource value string through getDependValue, not
    	        	// fixed as in createDnsNmdRes.
    	        	obj.tag_i =	getDependValue(obj.tag_s);
    	        	rowObj.add(obj);
    	        	
            		return rowObj;	                	
	            }if(ResProduct.isSupportScriptTemplate()){
     				StructResUserDefData userDefData = (StructResUserDefData) structResBase.getPrivateData();
     				ResObject obj = new ResObject(ResSys.getAppName(userDefData.getScriptType()),userDefData.getScriptType());
     				rowObj.add(obj);
                 }
                 ResObject obj = new ResObject();
                 obj.tag_s = getResourceValue(structResBase);
                 obj.tag_o = structResBase;
                 obj.tag_i =  getDependValue(obj.tag_s);
                 rowObj.add(obj);
			}
		}
		
		return rowObj;
	}
	
	/**
	 * Builds a fresh distributed resource for the DnsNmd scripts of the current group, with agent
	 * restart count 3, agent timeout 20, clear-error interval 3 and clear-error count -1. It
	 * returns the resource as a single row whose data entry has tag_i 0.
	 */
	private Vector<ResObject> createDnsNmdRes() {
		StructResBase res = ResPanelManager	.get_resourceDefaultParam(15, 7);
		StructResUserDefData userDefine = new StructResUserDefData();
		res.setResourceName(resPnlMgr.buildResourceName(m_resGroupName));
		res.setPrivateData(userDefine, (byte) 7);
		userDefine.setAgentRestartCnt((byte) 3);
		userDefine.setAgentTimeOut((short) 20);
		final String path = ResSys.getClusterBinPath(this.mResHost);
		userDefine.setScriptType(22);
		res.setDistributedRes(true);
		res.setClearErrInterval((byte) 3);
		res.setClearErrCount((byte) -1);
		// Plain file paths are set first so that initDnsNmdScriptsContent records them as the
		// paths of the loaded templates. They are then replaced by wrapper commands: for group g
		// and bin path /p/, start becomes "/p/script_action.sh" DnsNmd_g_start.sh.
		userDefine.setStartScript(path+ "DnsNmd_" + this.m_resGroupName + "_start.sh");
		userDefine.setStopScript(path + "DnsNmd_" + this.m_resGroupName + "_stop.sh");
		userDefine.setAgentScript(path + "DnsNmd_" + this.m_resGroupName + "_ag.sh");
		this.initDnsNmdScriptsContent(userDefine);
		final String stopScript = "\"" + path + "script_action.sh\" DnsNmd_"+ this.m_resGroupName + "_stop.sh";
		final String agentScript = "\"" + path + "ag_script.sh\" DnsNmd_"+ this.m_resGroupName + "_ag.sh";
		userDefine.setStartScript("\"" + path + "script_action.sh\" DnsNmd_"+ this.m_resGroupName + "_start.sh");
		userDefine.setStopScript(stopScript);
		userDefine.setAgentScript(agentScript);
		Vector<ResObject> rowObj = new Vector<ResObject>();
		if (ResProduct.isSupportScriptTemplate()) {
			ResObject obj = new ResObject("UserDefine", m_appType);
			rowObj.add(obj);
		}
		ResObject obj = new ResObject();
		obj.tag_s = getResourceValue(res);
		obj.tag_o = res;
		obj.tag_i = 0;		
		rowObj.add(obj);

		return rowObj;
	}		
	
	/**
	 * Unlike initStep, this branch does not check the host OS type, so it applies to the anchor
	 * product whenever m_appType is the DNS type.
	 */
	@Override
	public boolean checkDataValidity(boolean showTipBox) {
		if (ResProduct.isAnchor() && m_appType == ResConst.APP_TYPE_DNS) {
			// Only the anchor product with app type 97 is validated here, by the DNS panel. In all
			// other cases the parent panel validates the data.
			if(!pnlAbstractDns.checkDataValidity(showTipBox)) {
				return false;
			}
			return true;
		}
		return super.checkDataValidity(showTipBox);
	}

	/**
	 * Produces one inner vector per resource row for the anchor DNS case and defers to the parent
	 * otherwise. A new setup yields two rows, DnsNmd first and then the ADns role resource.
	 * Recovery yields one row per entry of recoverResList, in list order; their templates are
	 * reloaded but their stored command lines are kept.
	 */
	@Override
	public Vector<Vector<ResObject>> getUserDefineList() {
		Vector<Vector<ResObject>> vec = new Vector<Vector<ResObject>>();
        if (ResProduct.isAnchor() && m_appType == ResConst.APP_TYPE_DNS) {
            Vector<ResObject> rowObj = new Vector<ResObject>();
            if (!isRecoveryWizard) {
	            StructResBase res = ResPanelManager	.get_resourceDefaultParam(15, 7);
	            // The DNS config map is attached only when the panel is visible; a hidden panel
	            // leaves the resource without one.
	            if (pnlAbstractDns.isVisible()) {
					res.setDnsConfMap(pnlAbstractDns.getDnsconfMap());
				}
	            StructResUserDefData userDefine = new StructResUserDefData();
	            res.setResourceName(resPnlMgr.buildResourceName(m_resGroupName));
	            res.setPrivateData(userDefine, (byte) 13);
	            userDefine.setAgentRestartCnt((byte) 3);
	            userDefine.setAgentTimeOut((short) 20);
	            String path = ResSys.getClusterBinPath(this.mResHost);
	            res.setDistributedRes(true);
	            res.setClearErrInterval((byte) 3);
	            res.setClearErrCount((byte) - 1);
	            
	            // find the first config file name that does not exist yet on the host
	            int index = 0;
	            ResObject out = null;
	            String fileName = null;
	            // Probe adns-<group>.txt, then adns-<group>#1.txt, adns-<group>#2.txt and so on.
	            // KERNEL_CMD_GET_AGENT_CONF_FILE reads the file from the host, and tag_i == 0 means the read worked,
	            // so the file already exists. The loop stops at the first name that cannot be
	            // read, and fileName keeps that name. For example, if adns-g.txt and adns-g#1.txt
	            // exist, the result is adns-g#2.txt.
	            do {
	            	fileName = "adns-" + this.m_resGroupName + (index == 0?"":("#" + index)) + ".txt";
	            	StructAgentConfFile agentConfFile = new StructAgentConfFile();
	            	agentConfFile.setPath(path + fileName);
	            	out = ResSys.executeCommand(this.mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE,agentConfFile));
	            	index ++;
	            }while(out.tag_i == 0);
	            
	            // Stop and agent paths are bare script files at this point; arguments are appended
	            // only after the templates are loaded.
	            String stopScript = path + "ADns_" + this.m_resGroupName + "_stop.sh";
	            String agentScript = path + "ag_" + this.m_resGroupName + "_ADns.sh";
	            userDefine.setStartScript(path + "ADns_" + this.m_resGroupName + "_start.sh");
	            userDefine.setStopScript(stopScript);
	            userDefine.setAgentScript(agentScript);
	            userDefine.setScriptType(97);
	            
	            // Templates are loaded while the script fields hold bare file paths, so those
	            // paths are what the loaded files record. Afterwards, start and agent receive
	            // runtime arguments: for group g the start line becomes <path>ADns_g_start.sh
	            // $(role) adns-g.txt, which passes the config file name found above. The stop
	            // script keeps no arguments.
	            this.initDefaultScriptsContent(97, userDefine);
	            userDefine.setStartScript(path + "ADns_" + this.m_resGroupName + "_start.sh" + " $(role) " + fileName);
	            userDefine.setAgentScript(path + "ag_" + this.m_resGroupName + "_ADns.sh" + " $(role)");
	            
	            // The role flag is what initializeForRecovery later uses to find the resource
	            // whose start script names the adns config file.
	            res.setTypeRoleRes(true);
	            if(ResProduct.isSupportScriptTemplate()){
	        		ResObject obj = new ResObject("UserDefine",m_appType);
	        		rowObj.add(obj);
	        	}
	        	ResObject obj = new ResObject();
	        	obj.tag_s = getResourceValue(res);
	        	obj.tag_o = res;
	        	// This row gets a fixed tag_i of 1, while createDnsNmdRes uses 0; in recovery both
	        	// come from getDependValue.
	        	obj.tag_i = 1;
	        	rowObj.add(obj);
                
            	// The DnsNmd row is added before the ADns role row, so consumers see them in that
            	// order.
            	vec.add(createDnsNmdRes());
    			vec.add(rowObj);
            }else{
            	for (int i = 0; i < recoverResList.size(); i++) {
            		rowObj = new Vector<ResObject>();
            		StructResBase res = recoverResList.get(i);
            		StructResUserDefData userDefine = (StructResUserDefData) res.getPrivateData();
            		// Role resources of script type 97 get their ADns templates reloaded. Each
            		// script field is cut to element 0 of ResTools.parseParamInScriptPath for the
            		// load, and the original command lines are then restored, so the saved
            		// resource keeps its arguments.
            		if (res.isTypeRoleRes() && userDefine.getScriptType() == 97) {
            			if (pnlAbstractDns.isVisible()) {
        					res.setDnsConfMap(pnlAbstractDns.getDnsconfMap());
        				}
            			
            			ResSys.getClusterBinPath(this.mResHost);
                		String oldStartScript = userDefine.getStartScript();
                		Vector<String> vecQuotation = ResTools.parseParamInScriptPath(oldStartScript);
                		String startScript = vecQuotation.get(0);
                		
                		String oldStopScript = userDefine.getStopScript();
                		vecQuotation = ResTools.parseParamInScriptPath(oldStopScript);
                		String stopScript = vecQuotation.get(0);
                		
                		String oldAgentScript = userDefine.getAgentScript();
                		vecQuotation = ResTools.parseParamInScriptPath(oldAgentScript);
                		String agentScript = vecQuotation.get(0);
                		
                		userDefine.setStartScript(startScript);
            			userDefine.setStopScript(stopScript);
            			userDefine.setAgentScript(agentScript);
            			userDefine.setScriptType(97);
            			
            			this.initDefaultScriptsContent(97, userDefine);
            			userDefine.setStartScript(oldStartScript);
            			userDefine.setStopScript(oldStopScript);
            			userDefine.setAgentScript(oldAgentScript);
            			
            			res.setTypeRoleRes(true);
            			if(ResProduct.isSupportScriptTemplate()){
            				ResObject obj = new ResObject("UserDefine",m_appType);
                    		rowObj.add(obj);
                    	}
                    	ResObject obj = new ResObject();
                    	obj.tag_s = getResourceValue(res);
                    	obj.tag_o = res;
                    	obj.tag_i =	getDependValue(obj.tag_s);
                    	rowObj.add(obj);
            		}else{
			            // DnsNmd resources are stored as quoted wrapper commands. For the template
			            // load, element 1 from ResTools.parseQuotationMark is prefixed with the
			            // bin path; the original commands are restored afterwards.
			            if (userDefine.getStartScript().indexOf("DnsNmd_") > 0) {
		            			String path = ResSys.getClusterBinPath(this.mResHost);
		            			String oldStartScript = userDefine.getStartScript();
		                		Vector<String> vecQuotation = ResTools.parseQuotationMark(oldStartScript);
		                		String startScript = path + vecQuotation.get(1);
		                		
		                		String oldStopScript = userDefine.getStopScript();
		                		vecQuotation = ResTools.parseQuotationMark(oldStopScript);
		                		String stopScript = path + vecQuotation.get(1);
		                		
		                		String oldAgentScript = userDefine.getAgentScript();
		                		vecQuotation = ResTools.parseQuotationMark(oldAgentScript);
		                		String agentScript = path + vecQuotation.get(1);
		                		
		                		userDefine.setStartScript(startScript);
		            			userDefine.setStopScript(stopScript);
		            			userDefine.setAgentScript(agentScript);
		            			this.initDnsNmdScriptsContent(userDefine);
		            			userDefine.setStartScript(oldStartScript);
		            			userDefine.setStopScript(oldStopScript);
		            			userDefine.setAgentScript(oldAgentScript);
			            }
			            // For recovered non-role rows, the header uses the app name of the
			            // resource's own script type instead of the fixed "UserDefine" used for
			            // new rows.
			            if(ResProduct.isSupportScriptTemplate()){
		     				StructResUserDefData userDefData = (StructResUserDefData) res.getPrivateData();
		     				ResObject obj = new ResObject(ResSys.getAppName(userDefData.getScriptType()),userDefData.getScriptType());
		     				rowObj.add(obj);
		                 }
		                 ResObject obj = new ResObject();
		                 obj.tag_s = getResourceValue(res);
		                 obj.tag_o = res;
		                 obj.tag_i =  getDependValue(obj.tag_s);
		                 rowObj.add(obj);
            		}
                    // Every recovered resource gets its own row, including resources that matched
                    // neither DNS branch.
                    vec.add(rowObj);
                }
            }
        } else {
            vec = super.getUserDefineList();
        }

        return vec;
	}

	/**
	 * Stores the recovered resources and switches to recovery mode before anything else, so that
	 * getUserDefineList later rebuilds rows from them. For DNS on a non-zero OS type, the panel is
	 * initialized as in initStep and then filled from each role resource's adns config file, read
	 * from every host in hostList.
	 */
	@Override
	public void initializeForRecovery(ResHost resHost, String resGroupName,
			int appType, Vector<ResHost> hostList, Vector<StructResBase> resList) {
		recoverResList = resList;
		isRecoveryWizard = true;
		if (appType == ResConst.APP_TYPE_DNS
				&& resHost.getOSType() != 0) {
			pnlMain.setVisible(false);
			mResHost = resHost;
			m_resGroupName = resGroupName;
			m_appType = appType;
			mResHost = resHost;
			mHostList = hostList;
			pnlAbstractDns.setVisible(true);
			pnlAbstractDns.setGroupName(resGroupName);
			pnlAbstractDns.setInitData(extOperate.getJob2ResSrvsMap());
			pnlAbstractDns.init(resHost, hostList, extOperate);
			for (StructResBase structResBase : resList) {
				//配置文件的 脚本资源 是一个role资源，配置文件加了一个 group_name的编号
				if (structResBase.isTypeRoleRes()){
					StructResUserDefData userDefine = (StructResUserDefData) structResBase.getPrivateData();
					String startScript = userDefine.getStartScript();
					// The file name is the tail of the start script from "adns-": for
					// "/p/ADns_g_start.sh $(role) adns-g#1.txt" it is adns-g#1.txt. A start script
					// without adns- makes indexOf return -1, and substring then throws.
					String filePath = startScript.substring(startScript.indexOf("adns-"));
					Map<ResHost, DnsModel> modelMap = new HashMap<ResHost, DnsModel>();
					String fileName = filePath.substring(filePath.indexOf("adns-"));
					ResObject out = null;
					for (ResHost resHostEx : hostList) {
						StructAgentConfFile agentConfFile = new StructAgentConfFile();
						// Each host is read at its own install bin path, not at the cluster bin
						// path of the wizard host.
						agentConfFile.setPath(resHostEx.getInstallBinPath() + fileName);
						out = ResSys.executeCommand(resHostEx,new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE,agentConfFile));
						// A host that cannot return the file is reported and skipped; the panel is
						// filled from the others and the saved configuration rewrites its file.
						if (out.tag_i != 0) {
							ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_get_resource_config_fail, null, out.tag_i, resHostEx));
							continue;
						}
						agentConfFile = (StructAgentConfFile) out.tag_o;
						DnsForLinuxBase dd = new DnsForLinuxBase();
						// Each returned file is parsed into a DnsForLinuxBase model keyed by its
						// host, and the panel consumes that map.
						dd.initfromString(agentConfFile.getFile());
						modelMap.put(resHostEx, dd);
					}
					pnlAbstractDns.setFileName(fileName);
					// The panel is filled only when the wizard's own host returned its file;
					// otherwise only the file name is set and the panel keeps the state from init.
					if (modelMap.containsKey(resHost)) {
						pnlAbstractDns.initFromdnsModel(modelMap);
					}
				}
			}
		} else {
			pnlMain.setVisible(true);
			super.initializeForRecovery(resHost, resGroupName, appType,hostList, resList);
			pnlAbstractDns.setVisible(false);
		}
	}

	/**
	 * Convenience overload that passes level 0 as the row's tag_i.
	 */
	private void installDefaultScript(int scriptType, Vector<String> agtParam) {
		installDefaultScript(scriptType, 0, agtParam);
	}

	/**
	 * @see rose.res.wizard.application.ResPanelApplicationUserDefine#installScriptRes(java.lang.String, java.lang.String, java.lang.String, int, int)
	 */
	@Override
	public StructResBase installScriptRes(String start, String stop,
			String agent, int level, int type) {
		// The parent builds the resource, and its name is then replaced with one from
		// resPnlMgr.buildUserDefineResName using index 0.
		StructResBase res = super.installScriptRes(start, stop, agent, level,
				type);
		res.setResourceName(resPnlMgr.buildUserDefineResName(
				0, res));
		return res;
	}

	/**
	 * Loads the DnsNmd script templates from the host into the given user-define data.
	 * @param userDefine
	 */
	private void initDnsNmdScriptsContent(StructResUserDefData userDefine) {
		String startPath = "";
		String stopPath = "";
		String agentPath = "";
		String binPath = ResSys.getClusterBinPath(this.mResHost);
		
		startPath = binPath + "DnsNmd_start.sh";
		stopPath  = binPath + "DnsNmd_stop.sh";
		agentPath = binPath + "DnsNmd_ag.sh";
		
		ResObject out = null;
		StructAgentConfFile startConfFile = new StructAgentConfFile();
		startConfFile.setPath(startPath);
		out = ResSys.executeCommand(mResHost,new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE,startConfFile));
		if (out.tag_i == 0) {
			startConfFile = (StructAgentConfFile)out.tag_o;
			startConfFile.setPath(userDefine.getStartScript());
			userDefine.setStartScriptFile(startConfFile);
		}
		StructAgentConfFile stopConfFile = new StructAgentConfFile();
		stopConfFile.setPath(stopPath);
		out = ResSys.executeCommand(mResHost,new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE,stopConfFile));
		if (out.tag_i == 0) {
			stopConfFile = (StructAgentConfFile)out.tag_o;
			stopConfFile.setPath(userDefine.getStopScript());
			userDefine.setStopScriptFile(stopConfFile);
		}
		StructAgentConfFile agentConfFile = new StructAgentConfFile();
		agentConfFile.setPath(agentPath);
		out = ResSys.executeCommand(mResHost,new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE,agentConfFile));
		if (out.tag_i == 0) {
			agentConfFile = (StructAgentConfFile)out.tag_o;
			agentConfFile.setPath(userDefine.getAgentScript());
			// The agent file name is the agent script with the bin path removed, so
			// /p/DnsNmd_g_ag.sh yields DnsNmd_g_ag.sh.
			agentConfFile.setFileName(userDefine.getAgentScript().replace(binPath, "").trim());
			userDefine.setAgentConfFile(agentConfFile);
		}
	}
	
	
	/**
	 * Builds a default script resource and adds it as a row.
	 * @param scriptType
	 * @param level
	 * @param agtParam
	 */
	private void installDefaultScript(int scriptType, int level, Vector<String> agtParam) {
		String start = "";
		String stop = "";
		String agent = "";
		String startParam = "";
		String stopParam = "";
		String agParam = "";
		final String path = ResSys.getClusterBinPath(mResHost);
		String resName = "";
		StructRsbGUID guid = null;
		resName = resPnlMgr.buildResourceName("UserDef");
		// The group prefix is omitted when m_resGroupName is null; group g gives the prefix g_.
		String groupName = m_resGroupName == null ? "" : m_resGroupName + "_";
		switch (scriptType) {
			case 56:
				start = groupName + resName + "_start.sh";
				stop = groupName + resName + "_stop.sh";
				agent = groupName + resName + "_ag.sh";
				break;
		}
		StructResBase res = ResPanelManager	.get_resourceDefaultParam(7);
		StructResUserDefData userDefine = new StructResUserDefData();
		res.setPrivateData(userDefine, (byte) 7);
		userDefine.setAgentRestartCnt((byte) 3);
		userDefine.setAgentTimeOut((short) 20);
		// Every parameter is quoted and appended to the start arguments, but only the first goes
		// to stop and agent. For agtParam [a, b], startParam is ' "a" "b"' and stopParam is '
		// "a"'.
		for (int i = 0; i < agtParam.size(); i++) {
			startParam += " \"" + agtParam.get(i)+"\"";
			if (i == 0) {
				stopParam += " \"" + agtParam.get(i)+"\"";
				agParam += " \"" + agtParam.get(i)+"\"";
			}
		}
		String startScript = path + start;
		String stopScript = path + stop;
		String agentScript = path + agent;
		userDefine.setStartScript(startScript);
		userDefine.setStopScript(stopScript);
		userDefine.setAgentScript(agentScript);
		// As in createDnsNmdRes, templates are loaded while the fields hold plain paths, and the
		// wrapper commands are set afterwards.
		this.initDefaultScriptsContent(scriptType, userDefine);
		if (!ResString.isNull(start)) {
			startScript = "\"" + path	+ "script_action.sh\" "	+ start + "" + startParam;
		}
		if (!ResString.isNull(stop)) {
			stopScript = "\"" + path	+ "script_action.sh\" "	+ stop + "" + stopParam;
		}
		userDefine.setStartScript(startScript);
		userDefine.setStopScript(stopScript);
		if (!ResString.isNull(agent)) {
			agentScript = "\"" + path + "ag_script.sh\" " + agent + ""+ agParam;
			userDefine.setAgentScript(agentScript);
		}
		userDefine.setStartScript(startScript);
		userDefine.setStopScript(stopScript);
		userDefine.setAgentScript(agentScript);
		// The script type is set to 56 regardless of the scriptType argument.
		userDefine.setScriptType(56);
		Vector<ResObject> rowObj = new Vector<ResObject>();
		if(ResProduct.isSupportScriptTemplate()){
     		ResObject obj = new ResObject("AppDelivery",m_appType);
     		rowObj.add(obj);
         }
         ResObject obj = new ResObject();
     	obj.tag_s = getResourceValue(res);
     	obj.tag_o = res;
     	obj.tag_i = level;
     	rowObj.add(obj);
	    // The row goes straight into the panel through innerAddRow instead of being returned to a
	    // caller.
	    this.innerAddRow(rowObj);
	}

	/**
	 * Follows the same read-and-attach steps as initDnsNmdScriptsContent, with template names
	 * chosen by scriptType. Type 56 reads the AD_template text files, and type 97 reads
	 * ADns_start.sh, ADns_stop.sh and ag_ADns.sh. Other types set no template name.
	 */
	private void initDefaultScriptsContent(int scriptType,StructResUserDefData userDefine) {
		String startPath = "";
		String stopPath = "";
		String agentPath = "";
		String binPath = ResSys.getClusterBinPath(this.mResHost);
		if(scriptType == 56){
			startPath = binPath + "AD_template_start.txt";
			stopPath  = binPath + "AD_template_stop.txt";
			agentPath = binPath + "AD_template_agent.txt";
		}else if(scriptType == 97){
			startPath = binPath + "ADns_start.sh";
			stopPath  = binPath + "ADns_stop.sh";
			agentPath = binPath + "ag_ADns.sh";
		}
		ResObject out = null;
		StructAgentConfFile startConfFile = new StructAgentConfFile();
		startConfFile.setPath(startPath);
		out = ResSys.executeCommand(this.mResHost,new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE,startConfFile));
		if(out.tag_i == 0){
			startConfFile = (StructAgentConfFile)out.tag_o;
			startConfFile.setPath(userDefine.getStartScript());
			userDefine.setStartScriptFile(startConfFile);
		}
		StructAgentConfFile stopConfFile = new StructAgentConfFile();
		stopConfFile.setPath(stopPath);
		out = ResSys.executeCommand(this.mResHost,new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE,stopConfFile));
		if(out.tag_i == 0){
			stopConfFile = (StructAgentConfFile)out.tag_o;
			stopConfFile.setPath(userDefine.getStopScript());
			userDefine.setStopScriptFile(stopConfFile);
		}
		StructAgentConfFile agentConfFile = new StructAgentConfFile();
		agentConfFile.setPath(agentPath);
		out = ResSys.executeCommand(this.mResHost,new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE,agentConfFile));
		if(out.tag_i == 0){
			agentConfFile = (StructAgentConfFile)out.tag_o;
			agentConfFile.setPath(userDefine.getAgentScript());
			// The bin path is stripped to form the file name, as in initDnsNmdScriptsContent:
			// /p/ag_g_ADns.sh yields ag_g_ADns.sh.
			agentConfFile.setFileName(userDefine.getAgentScript().replace(binPath, "").trim());
			userDefine.setAgentConfFile(agentConfFile);
		}
	}
}
