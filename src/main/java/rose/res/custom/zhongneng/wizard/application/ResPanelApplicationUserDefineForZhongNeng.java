/*
 * Extends the user-defined step so that a new wizard run with the WPPS application type gets two
 * default script resources after the base initialization. installDefaultScript builds each default
 * in several steps. It takes a fresh resource name from the panel manager and picks script file
 * names by script type. It prefixes those names with the host's cluster bin path, quotes them and
 * appends quoted agent parameters. It then adds a row with the given level to the inherited table.
 */
package rose.res.custom.zhongneng.wizard.application;

import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResUserDefData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.wizard.application.ResPanelApplicationUserDefine;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelApplicationUserDefineForZhongNeng extends ResPanelApplicationUserDefine {
    
    /**
     * Kept so installDefaultScript can ask the manager for new resource names.
     */
    private ResPanelManager resPnlMgr;

    public ResPanelApplicationUserDefineForZhongNeng(ResPanelManager resPnlMgr,
            InterfaceExtOperate extOperate, int step) {
        super(resPnlMgr, extOperate, step);
        this.resPnlMgr = resPnlMgr;
    }

    @Override
    public void initStep(ResHost resHost, String groupName, int appType,
            Vector<ResHost> hostList, Vector<String> agtParam) {
        super.initStep(resHost, groupName, appType, hostList, agtParam);
        // Recovery runs keep only what the base initialization set up; no defaults are added.
        if (!isRecoveryWizard) {
            // WPPS: MySQL first, then the application server
            if (appType == ResConst.APP_TYPE_WPPS) {
                // The levels 0 and 1 end up in each row's tag_i, in this order of insertion.
                installDefaultScript(8, "MySQL",
                        0, agtParam);
                installDefaultScript(80,
                        "Appserver", 1, agtParam);
            }
        }
    }

    /**
     * Shorthand that installs the script at level 0.
     */
    private void installDefaultScript(int scriptType, String scriptTempLateName,
            Vector<String> agtParam) {
        installDefaultScript(scriptType, scriptTempLateName, 0, agtParam);

    }

    private void installDefaultScript(int scriptType, String scriptTempLateName,
            int level, Vector<String> agtParam) {
        String start = "", stop = "", agent = "", startParam = "", stopParam = "", agParam = "";
        // Each script path is a plain concatenation of this directory and the file name.
        String path = ResSys.getClusterBinPath(mResHost);

        String resName = "";
        StructRsbGUID guid = null;

        // A new name is requested on every call, so the two defaults get separate names.
        resName = resPnlMgr.buildResourceName("UserDef");

        String groupName = ((m_resGroupName == null) ? "" : m_resGroupName
                + "_");

        // For any other scriptType, all three file names stay empty.
        switch (scriptType) {
            case 8:
                start = "msql_start.sh";

                stop = "msql_stop.sh";

                agent = "ag_msql.sh";
                break;
            case 80:
                start = "appserver_start.sh";

                stop = "appserver_stop.sh";

                agent = "ag_proc.bin";
                break;
        }

        // Starts from the default parameters for resource type 7 and attaches a new user-defined
        // data block with agent restart count 3 and timeout 20.
        StructResBase res = ResPanelManager
                .get_resourceDefaultParam(7);
        res.setResourceName(resName);
        StructResUserDefData userDefine = new StructResUserDefData();
        res.setPrivateData(userDefine, (byte) 7);
        userDefine.setAgentRestartCnt((byte) 3);
        userDefine.setAgentTimeOut((short) 20);

        // stop and agent scripts only take the first parameter
        for (int i = 0; i < agtParam.size(); i++) {
            startParam += (" \"" + agtParam.get(i) + "\"");
            if (i == 0) {
                stopParam += (" \"" + agtParam.get(i) + "\"");
                agParam += (" \"" + agtParam.get(i) + "\"");
            }
        }

        String startScript = path + start;
        String stopScript = path + stop;
        String agentScript = path + agent;

        userDefine.setStartScript(startScript);
        userDefine.setStopScript(stopScript);
        userDefine.setAgentScript(agentScript);

        // When a file name is set, the full path is quoted and the parameters are appended. When
        // it is empty, the unquoted directory path remains as the script.
        if (!ResString.isNull(start)) {
            startScript = "\"" + path + start + "\"" + startParam;
        }
        if (!ResString.isNull(stop)) {
            stopScript = "\"" + path + stop + "\"" + stopParam;
        }
        userDefine.setStartScript(startScript);
        userDefine.setStopScript(stopScript);
        if (!ResString.isNull(agent)) {
            agentScript = "\"" + path + agent + "\"" + agParam;
            userDefine.setAgentScript(agentScript);
        }

        // The values finally stored are the quoted forms wherever a file name was set.
        userDefine.setStartScript(startScript);
        userDefine.setStopScript(stopScript);
        userDefine.setAgentScript(agentScript);

        // The script type is stored as a byte, so 8 and 80 fit unchanged.
        userDefine.setScriptType((byte) scriptType);

        // When script templates are supported, the row starts with a cell naming the template and
        // carrying the current application type, followed by the resource cell. Otherwise the row
        // holds the resource cell alone.
        Vector<ResObject> rowObj = new Vector<ResObject>();
        if (ResProduct.isSupportScriptTemplate()) {
            ResObject obj = new ResObject(scriptTempLateName, m_appType);
            rowObj.add(obj);
        }
        // The resource cell holds the display text from getResourceValue, the resource itself and
        // the level.
        ResObject obj = new ResObject();
        obj.tag_s = getResourceValue(res);
        obj.tag_o = res;
        obj.tag_i = level;
        rowObj.add(obj);
        this.innerAddRow(rowObj);
    }

}
