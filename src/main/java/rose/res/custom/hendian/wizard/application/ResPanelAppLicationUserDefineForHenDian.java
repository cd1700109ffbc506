/*
 * Adds the FT_TONGBU application type to the user-defined resource step of the HenDian wizard and
 * leaves every other type to the base panel. Choosing FT_TONGBU installs one resource, with script
 * type 103 and level 1. Its start, stop and agent commands call script_action.sh or ag_script.sh
 * with the FastTLS file names as arguments. addScriptsRes builds that resource with
 * installScriptRes and appends it as a table row. initDefaultScriptsContent fetches the contents
 * of the FastTLS scripts from the host into a resource.
 */
package rose.res.custom.hendian.wizard.application;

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

public class ResPanelAppLicationUserDefineForHenDian extends ResPanelApplicationUserDefine
{
    public ResPanelAppLicationUserDefineForHenDian(ResPanelManager resPnlMgr, InterfaceExtOperate extOperate, int step) 
    {
        super(resPnlMgr,extOperate,step);
        this.resPnlMgr=resPnlMgr;
    }
    
    public void setDefaultAppResource(int appType, Vector<String> agtParam)
    {
        // The extended user-define type gets no default rows and is not passed on to the base
        // panel either.
        if( appType == ResConst.APP_TYPE_USER_DEFINE_EX ) return;

        switch(appType)
        {
            case ResConst.APP_TYPE_FT_TONGBU:
                installDefaultScript(103,1);
                break;
            default :
                super.setDefaultAppResource(appType, agtParam);
        }
    }
    
    private void installDefaultScript(int scriptType)
    {
        installDefaultScript(scriptType,0);
    }
    
    /**
     * Only script type 103 produces a row; any other value returns without adding anything.
     */
    private void installDefaultScript(int scriptType,int level)
    {
        if (scriptType == 103)
        {
            String name = resPnlMgr.buildResourceName("UserDef");
            String groupName=m_resGroupName==null?"":m_resGroupName + "_";
            String start="",stop="",agent="",tmplateName="";
            Vector<Short> tcpPortList = new Vector<Short>();
            switch(scriptType)
            {
                case 103:
                    tmplateName = "FT_TONGBU";
                    start="FastTLS_start.sh";
                    stop="FastTLS_stop.sh";
                    agent="FastTLS_ag.sh";
                    break;
                default :
                    break;
            }
            
            addScriptsRes(start,stop,agent,level,scriptType,tmplateName,tcpPortList);
        }
    }
    /**
     * A row has two cells when the product supports script templates (template name with script
     * type, then the resource), otherwise only the resource cell; the level ends up in the
     * resource cell's tag_i.
     */
    public void addScriptsRes(String start,String stop,String agent,int level,int type,String replaceTemplateName,Vector<Short> tcpPortList)
    {
        StructResBase res = installScriptRes(start,stop,agent,level,type,tcpPortList);
        
        Vector<ResObject> rowObj = new Vector<ResObject>();
        
        if(ResProduct.isSupportScriptTemplate())
        {
            ResObject obj = new ResObject(replaceTemplateName,type);
            rowObj.add(obj);
        }
        
        ResObject obj = new ResObject();//资源名称
        obj.tag_s = getResourceValue(res);
        obj.tag_o = res;// StructResBase
        obj.tag_i = level;//资源级别，默认为0级优先级
        rowObj.add(obj);     
        
        innerAddRow(rowObj);//将得到的资源添加到model
    }

    public StructResBase installScriptRes(String start,String stop,String agent,int level,int type,Vector<Short> tcpPortList)
    {
        String path = ResSys.getClusterBinPath(mResHost);
        StructResBase res = ResPanelManager.get_resourceDefaultParam(7);
        
        StructResUserDefData userDefine = new  StructResUserDefData();
        res.setPrivateData(userDefine,(byte)7);
        userDefine.setAgentRestartCnt((byte)3);
        userDefine.setAgentTimeOut((short)20);
        // Naming happens after the user-define data is attached, so the manager's name builder can
        // read it.
        res.setResourceName(resPnlMgr.buildUserDefineResName(0, res));//为userdefine生成资源名称
              
        userDefine.setTCPPortList(tcpPortList);
        
        String startScript="",stopScript="",agentScript="";
        if(!ResString.isNull(start))startScript = "\""+path+start+"\"";
        if(!ResString.isNull(stop))stopScript = "\""+path+stop+"\"";
        userDefine.setStartScript(startScript);
        userDefine.setStopScript(stopScript);
        if(!ResString.isNull(agent))
        {
            agentScript = "\""+path+agent+"\"";
            userDefine.setAgentScript(agentScript);
        }        
        // The quoted direct paths set above are overwritten here. Start and stop become the quoted
        // script_action.sh path followed by the script name; for example, bin path P and
        // FastTLS_start.sh give "Pscript_action.sh" FastTLS_start.sh. A blank name keeps the empty
        // value.
        if(!ResString.isNull(start))startScript = "\""+path+"script_action.sh\" "+ start;
        if(!ResString.isNull(stop))stopScript = "\""+path+"script_action.sh\" "+ stop;
        userDefine.setStartScript(startScript);
        userDefine.setStopScript(stopScript);
        
        if(!ResString.isNull(agent))
        {
            // The agent command is ag_script.sh in the bin path with the agent file name as its
            // argument.
            agentScript = "\""+path+"ag_script.sh\" "+ agent;
            userDefine.setAgentScript(agentScript);
        }
        
        userDefine.setStartScript(startScript);
        userDefine.setStopScript(stopScript);
        // Unlike the earlier conditional call, the agent script is always set here, to an empty
        // string when no agent name was given.
        userDefine.setAgentScript(agentScript);
        userDefine.setScriptType((byte)type);
            
        return res;
    }
    
    /**
     * Reads the three script files from the host with KERNEL_CMD_GET_AGENT_CONF_FILE and attaches
     * them to userDefine. Script type 56 asks for the FastTLS files in the cluster bin path; any
     * other type sends empty paths. Each request is checked on its own. A result whose tag_i is 0
     * supplies the file, which then takes userDefine's stored command string as its path, so those
     * commands should be filled in first. A nonzero result leaves that file unset.
     */
    private void initDefaultScriptsContent(int scriptType,StructResUserDefData userDefine)
    {
        String startPath="",stopPath="",agentPath="";
        String binPath = ResSys.getClusterBinPath(mResHost);
        if(scriptType == 56)
        {
            startPath=binPath+"FastTLS_start.sh";
            stopPath=binPath+"FastTLS_stop.sh";
            agentPath=binPath+"FastTLS_ag.sh";
        }
        
        ResObject out =null;
        
        StructAgentConfFile startConfFile = new StructAgentConfFile();
        startConfFile.setPath(startPath);
        out = ResSys.executeCommand(mResHost,new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE,startConfFile));
        if(out.tag_i==0)
        {
            startConfFile = (StructAgentConfFile)out.tag_o;
            startConfFile.setPath(userDefine.getStartScript());
            userDefine.setStartScriptFile(startConfFile);
        }
        
        StructAgentConfFile stopConfFile = new StructAgentConfFile();
        stopConfFile.setPath(stopPath);
        out = ResSys.executeCommand(mResHost,new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE,stopConfFile));
        if(out.tag_i==0)
        {
            stopConfFile = (StructAgentConfFile)out.tag_o;
            stopConfFile.setPath(userDefine.getStopScript());
            userDefine.setStopScriptFile(stopConfFile);
        }
        StructAgentConfFile agentConfFile = new StructAgentConfFile();
        agentConfFile.setPath(agentPath);
        out = ResSys.executeCommand(mResHost,new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE,agentConfFile));
        if(out.tag_i==0)
        {
            agentConfFile = (StructAgentConfFile)out.tag_o;
            agentConfFile.setPath(userDefine.getAgentScript());
            userDefine.setAgentConfFile(agentConfFile);
        }
    }
    
    private static final long serialVersionUID = 1L;

    /**
     * Manager passed at construction; it builds the resource names in installScriptRes.
     */
    private ResPanelManager resPnlMgr;
}
