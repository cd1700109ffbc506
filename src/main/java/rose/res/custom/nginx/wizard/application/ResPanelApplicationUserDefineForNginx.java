/*
 * Extends the user-defined script step so that one script resource row is added automatically.
 * This happens outside recovery, for the Nginx application type, on a host whose OS type is not 0.
 * installDefaultScript names start, stop and agent scripts from the group name and a generated
 * resource name. It prefixes them with the cluster bin path and loads template contents from the
 * host. It then wraps start and stop in script_action.sh and the agent in ag_script.sh, with
 * quoted parameters, and adds the row. installScriptRes also renames every script resource it
 * creates through the manager.
 */
package rose.res.custom.nginx.wizard.application;

import java.util.Vector;

import rose.base.InterfaceAllResManager;
import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResUserDefData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.wizard.application.ResPanelApplicationUserDefine;
import rose.res.wizard.application.ResPanelManager;

/**
 * 用户自定义向导panel
 * @ClassName: ResPanelApplicationUserDefineForNginx
 *
 */
public class ResPanelApplicationUserDefineForNginx extends ResPanelApplicationUserDefine {
	private static final long serialVersionUID = 1L;
	/**
	 * Kept so resource names can be generated during script installation.
	 */
	private ResPanelManager resPnlMgr;
	
	private InterfaceAllResManager resPanelAllResManager;
    /**
     * 
     * @param resPnlMgr  资源panelManager instance
     * @param extOperate 扩展接口
     * @param step
     */
    public ResPanelApplicationUserDefineForNginx(ResPanelManager resPnlMgr, InterfaceExtOperate extOperate, int step) {
        super(resPnlMgr, extOperate, step);
        this.resPnlMgr = resPnlMgr;
    }
    
    @Override
    public void initStep(ResHost resHost, String resGroupName, int appType, Vector<ResHost> memberList, Vector<String> appDefParam){

    	 // Superclass initialisation runs first, before any default row is considered.
    	 super.initStep(resHost, resGroupName, appType, memberList, appDefParam);
    	//注:恢复的时候为无效脚本确认,不需要自动新增自定义脚本
        if(!isRecoveryWizard){ 
	                
	    	 // The default row is added only for the Nginx type and only when the host OS type is
	    	 // not 0.
	    	 if(appType == ResConst.APP_TYPE_NGINX){
			 		      //nginx Agent
				 if(resHost.getOSType() != 0){
					 
				    installDefaultScript(appType,appDefParam);
				 }
		    }
           
        }
    }
    
    /**
     * Adds the default row with status 0.
     */
    private void installDefaultScript(int appType, Vector<String> appDefParam) {
        installDefaultScript(appType, 0, appDefParam);
    }    
    
    public StructResBase installScriptRes(String start, String stop, String agent, int ScriptType, int status){
    	StructResBase res = super.installScriptRes(start, stop, agent, ScriptType, status);
		// The superclass's resource name is replaced with the manager's user-define name built
		// with index 0.
		res.setResourceName(resPnlMgr.buildUserDefineResName(0, res));

        return res;
    }	
    
    private void installDefaultScript(int appType, int status, Vector<String> appDefParam) {
        String start = "";
        String stop = "";
        String agent = "";
        String startParam = "";
        String stopParam = "";
        String agParam = "";
        
        
		// The bin path is concatenated directly with each file name, with no separator added here.
		String path = ResSys.getClusterBinPath(mResHost);/* 获取Cluster Software所在目录 */
		String resName = "";
		StructRsbGUID guid = null;
		resName = resPnlMgr.buildResourceName("UserDef");
		// A null group gives no prefix. For group g and generated name r, the start script becomes
		// g_r_start.sh.
		String groupName = (m_resGroupName == null) ? "" : m_resGroupName + "_";
        
        switch (appType) {
        
		case ResConst.APP_TYPE_NGINX: // nginx AgEnt
			start = groupName + resName + "_start.sh";
			stop = groupName + resName + "_stop.sh";
			agent = groupName + resName + "_ag.sh";
			break;
        // Other types keep empty names, which makes the three wrapping steps below skip.
        default:
            break;
        }

        StructResBase res = ResPanelManager.get_resourceDefaultParam(7);   
        // 新增系统内建模板
        StructResUserDefData userDefine = new StructResUserDefData();
        res.setPrivateData(userDefine, (byte)7);
        // Agent restart count 3 and agent timeout 20 are fixed defaults for this row.
        userDefine.setAgentRestartCnt((byte)3);
        userDefine.setAgentTimeOut((short)20); 
        int i = 0;
		// The start parameters get every element, while stop and agent get only the first, each
		// quoted with a leading space. For ["web","x"], start gets ` "web" "x"` and stop gets `
		// "web"`. An empty list leaves all three empty.
		for (i=0;i<appDefParam.size();i++) {
			startParam += " \"" + appDefParam.get(i) + "\"";
			if(i == 0){
				stopParam += " \"" + appDefParam.get(i) + "\"";
				agParam += " \"" + appDefParam.get(i) + "\"";
			}
		}
	
        // The raw script paths must be stored before initDefaultScriptsContent runs, because it
        // reads them back to repath the loaded templates.
        String startScript = path + start;
        String stopScript = path + stop;
        String agentScript = path + agent;
        userDefine.setStartScript(startScript);
        userDefine.setStopScript(stopScript);
        userDefine.setAgentScript(agentScript);
        initDefaultScriptsContent(appType, userDefine);
        
		// For example, the start script becomes `"<bin>script_action.sh" g_r_start.sh "web"`.
		if (!ResString.isNull(start)) {
			/* 转换为GS脚本 */
			startScript = "\"" + path
					+ "script_action.sh\" " + start + ""
					+ startParam;
		}

		if (!ResString.isNull(stop)) {
			/* 转换为GS脚本 */
			stopScript = "\"" + path
					+ "script_action.sh\" " + stop + ""
					+ stopParam;
		}		

        userDefine.setStartScript(startScript);
        userDefine.setStopScript(stopScript);
        
        /* 进行GS脚本转换 */        
        if (!ResString.isNull(agent)) {
        	/* 转换为GS脚本 */
			agentScript = "\"" + path
					+ "ag_script.sh\" " + agent
					+ "" + agParam;
		
        	userDefine.setAgentScript(agentScript); 
        }
        
        userDefine.setStartScript(startScript);
        userDefine.setStopScript(stopScript);
        userDefine.setAgentScript(agentScript);
        // Script type is fixed at 56 for this row.
        userDefine.setScriptType(56);
        Vector<ResObject> rowObj = new Vector<ResObject>();
		
        // A template column is prepended to the row only when the product supports script
        // templates.
        if (ResProduct.isSupportScriptTemplate())
        {
            ResObject obj = new ResObject("AppDelivery", m_appType);
            rowObj.add(obj);
        }
        // Row cell carrying the display text, the resource object and the status.
        ResObject obj = new ResObject();
        obj.tag_s = getResourceValue(res);
        obj.tag_o = res;
        obj.tag_i = status;
        rowObj.add(obj);
        innerAddRow(rowObj);
    }	

    /**
     * Reads three template files from the host with command 55. Only a result whose tag_i is 0 is
     * repathed to the real script path and attached. On a failed read that script simply gets no
     * file content. Paths stay empty for types other than Nginx.
     */
    private void initDefaultScriptsContent(int appType,  StructResUserDefData userDefine){
    	String startPath = "";
		String stopPath = "";
		String agentPath = "";
		String binPath = ResSys.getClusterBinPath(mResHost);

			if (appType == ResConst.APP_TYPE_NGINX) { // NGINX AGENT
				startPath = binPath + "AD_template_start.txt";
				stopPath = binPath + "AD_template_stop.txt";
				agentPath = binPath + "AD_template_agent.txt";
			}
		
		ResObject out = null;
		StructAgentConfFile startConfFile = new StructAgentConfFile();
		startConfFile.setPath(startPath);
		out = ResSys.executeCommand(mResHost, new StructResSysCmd(
				55, startConfFile));
		if (out.tag_i == 0) {
			startConfFile = (StructAgentConfFile) out.tag_o;
			startConfFile.setPath(userDefine.getStartScript());
			
			userDefine.setStartScriptFile(startConfFile);
		}

		StructAgentConfFile stopConfFile = new StructAgentConfFile();
		stopConfFile.setPath(stopPath);
		out = ResSys.executeCommand(mResHost, new StructResSysCmd(
				55, stopConfFile));
		if (out.tag_i == 0) {
			stopConfFile = (StructAgentConfFile) out.tag_o;
			stopConfFile.setPath(userDefine.getStopScript());
			userDefine.setStopScriptFile(stopConfFile);
		}

		StructAgentConfFile agentConfFile = new StructAgentConfFile();
		agentConfFile.setPath(agentPath);
		out = ResSys.executeCommand(mResHost, new StructResSysCmd(
				55, agentConfFile));
		if (out.tag_i == 0) {
			agentConfFile = (StructAgentConfFile) out.tag_o;
			agentConfFile.setPath(userDefine.getAgentScript());
			userDefine.setAgentConfFile(agentConfFile);
		}
    }
    
}
