/*
 * Supplies the default user-defined resources for the GXX wizard when an application type is
 * chosen. setDefaultAppResource turns the type into one or more script types. Each script type
 * goes through installDefaultScript, which picks the script file names, TCP ports and template
 * name. It then goes through addScriptsRes, which builds the resource with installScriptRes and
 * appends it as one row to the table model. C3I installs six resources in a fixed order, and any
 * other type except APP_TYPE_USER_DEFINE_EX installs a single resource whose script type equals
 * the application type.
 */
package rose.res.custom.gxx.wizard.application;

import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResUserDefData;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.wizard.application.ResPanelApplicationUserDefine;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelApplicationUserDefineForGXX extends ResPanelApplicationUserDefine
{
    public ResPanelApplicationUserDefineForGXX(ResPanelManager resPnlMgr,InterfaceExtOperate extOperate,int step)
    {
        super(resPnlMgr,extOperate,step);
        this.resPnlMgr=resPnlMgr;
    }

    public void setDefaultAppResource(int appType, Vector<String> agtParam)
    {
        // The extended user-define type adds no default rows at all.
        if( appType == ResConst.APP_TYPE_USER_DEFINE_EX ) return;
        
        switch(appType)
        {
            case ResConst.APP_TYPE_C3I :
                // For C3I the rows are added in this order; the first argument is the script type
                // and the second is stored as the row's level. MySQL is the only one of these
                // given an agent script.
                installDefaultScript(8,1);
                // Script type 72 installs the Redis resource with its scripts, port and template.
                installDefaultScript(72,73);
                installDefaultScript(73,74);
                installDefaultScript(74,75);
                installDefaultScript(75,2);
                installDefaultScript(76,3);
                break;
            default :
                // Types not listed in installDefaultScript still produce a row, with empty script
                // names, no TCP ports and an empty template name.
                installDefaultScript(appType);
        }
    }
    
    private void installDefaultScript(int scriptType)
    {
        installDefaultScript(scriptType,0);
    }
    
    /**
     * Each call starts from blank script names and an empty port list, and the default case leaves
     * them that way.
     */
    private void installDefaultScript(int scriptType,int level)
    {
        String start="",stop="",agent="",tmplateName="";
        Vector<Short> tcpPortList = new Vector<Short>();
        switch(scriptType)
        {
            case 8 :
                tcpPortList.clear();
                tmplateName = "MySQL";
                start="msql_start.sh";stop="msql_stop.sh";agent="ag_msql.sh";
                break;
            case 34:
            case 72:
                tcpPortList.clear();
                tcpPortList.add((short)6379);
                tmplateName = "SYSC_Redis";
                start="redis_start.sh";stop="redis_stop.sh";
                break;
            case 73:
                tcpPortList.clear();
                tcpPortList.add((short)8088);
                tmplateName = "FrontEndConsole";
                start="FrontEndConsole_start.sh";stop="FrontEndConsole_stop.sh";
                break;
            case 74:
                tcpPortList.clear();
                tcpPortList.add((short)9049);
                tmplateName = "IMS";
                start="IMS_start.sh";stop="IMS_stop.sh";
                break;
            case 75:
                tcpPortList.clear();
                tcpPortList.add((short)8705);
                tmplateName = "DCS";
                start="DCS_start.sh";stop="DCS_stop.sh";
                break;
            case 76:
                tcpPortList.clear();
                tcpPortList.add((short)7081);
                tmplateName = "BIS";
                start="BIS_start.sh";stop="BIS_stop.sh";
                break;
            default :
                break;
        }
        
        addScriptsRes(start,stop,agent,level,scriptType,tmplateName,tcpPortList);
    }
    
    /**
     * The row layout depends on the product. With script-template support the row starts with a
     * cell holding the template name and script type, followed by the resource cell; otherwise it
     * holds only the resource cell, whose tag_i carries the level.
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

    /**
     * Builds the resource from the user-define defaults with agent restart count 3 and agent
     * timeout 20. Each non-blank script name is appended to the host's cluster bin path with no
     * separator added and wrapped in double quotes; for example, bin path P and redis_start.sh
     * give "Predis_start.sh" including the quotes. Blank start or stop names become empty strings,
     * while a blank agent name leaves the agent script unset.
     */
    public StructResBase installScriptRes(String start,String stop,String agent,int level,int type,Vector<Short> tcpPortList)
    {
        String path = ResSys.getClusterBinPath(mResHost);
        StructResBase res = ResPanelManager.get_resourceDefaultParam(7);
        
        StructResUserDefData userDefine = new StructResUserDefData();
        // The private data is attached before naming because the GXX manager's
        // buildUserDefineResName casts getPrivateData to StructResUserDefData.
        res.setPrivateData(userDefine,(byte)7);
        userDefine.setAgentRestartCnt((byte)3);
        userDefine.setAgentTimeOut((short)20);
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
        userDefine.setScriptType((byte)type);
        
        return res;
    }
    
    /**
     * Unknown types map to the empty string. This table maps 72 to SYSC_Redis, as
     * installDefaultScript does.
     */
    static public String appType2ScriptType(byte scriptType)
    {
        switch(scriptType)
        {
            case 8 :
                return "MySQL";
            case 72:
                return "SYSC_Redis";
            case 73:
                return "FrontEndConsole";
            case 74:
                return "IMS";
            case 75:
                return "DCS";
            case 76:
                return "BIS";     
            default :
                return "";
        }
    }
    
    /**
     * Manager passed at construction; it builds the resource names in installScriptRes.
     */
    private ResPanelManager resPnlMgr;
}
