package rose.res.custom.korea.wizard.application;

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

/**
 * Korea 버전 사용자 정의(Script 스타일) 리소스 팬널에 대한 class
 */
public class ResPanelApplicationUserDefineForKorea extends ResPanelApplicationUserDefine {

    private static final long serialVersionUID = 1L;

    /** {@link ResPanelManager} 인스턴스 */
    private ResPanelManager resPnlMgr;

    /**
     * 생성자
     *
     * @param resPnlMgr {@link ResPanelManager} 인스턴스
     * @param extOperate {@link InterfaceExtOperate} 인스턴스
     * @param step {@link WizardInfo} 에 등록될 넘버
     */
    public ResPanelApplicationUserDefineForKorea(ResPanelManager resPnlMgr, InterfaceExtOperate extOperate, int step) {
        super(resPnlMgr, extOperate, step);
        // Kept here because the default-script code below needs the manager to build resource
        // names.
        this.resPnlMgr = resPnlMgr;
    }

    /**
     * 사용자 정의 Page 를 초기화한다.<br>
     * 1. recovery 모드가 아니면서<br>
     * 2. 타입이 100 이고<br>
     * 3. O/S 타입이 0 이 아닐때<br>
     * 위 3가지 조건을 모두 만족할경우 {@link #installDefaultScript(int, Vector)} 메소드 수행을 한다.<br>
     *
     * @param resHost 호스트
     * @param groupName 그룹이름
     * @param appType 어플리케이션 타입
     * @param hostList 호스트 리스트
     * @param agtParam global param
     */
    @Override
    public void initStep(ResHost resHost, String groupName, int appType, Vector<ResHost> hostList, Vector<String> agtParam) {
        super.initStep(resHost, groupName, appType, hostList, agtParam);

        // A default script is added only outside recovery mode, when the type is 100, and when the
        // host's O/S type is not 0.
        if (!isRecoveryWizard && appType == ResConst.APP_TYPE_MARIADB && resHost.getOSType() != 0) {
            installDefaultScript(appType, agtParam); // default script 설치
        }
    }

    /**
     * level 0 으로 {@link #installDefaultScript(int, int, Vector)} 를 호출한다.
     *
     * @param scriptType Script 스타일 리소스 타입
     * @param agtParam global param
     */
    private void installDefaultScript(int scriptType, Vector<String> agtParam) {
        installDefaultScript(scriptType, 0, agtParam);
    }

    /**
     * 사용자 정의 Page 에 default 값 채우는 작업을 하는 메소드<br>
     * scriptType 이 100 이면 아무것도 추가하지 않는다.
     *
     * @param scriptType Script 스타일 리소스 타입
     * @param level template 리소스의 level
     * @param agtParam global param
     */
    private void installDefaultScript(int scriptType, int level, Vector<String> agtParam) {

        String start = "";
        String stop = "";
        String agent = "";
        String startParam = "";
        String stopParam = "";
        String agParam = "";
        // The cluster bin path is put in front of each script file name below.
        String path = ResSys.getClusterBinPath(mResHost);
        String resName = "";
        StructRsbGUID guid = null;

        // The resource name is built through the manager, but this method never applies it to the
        // resource.
        resName = resPnlMgr.buildResourceName("UserDef");
        String groupName = m_resGroupName == null ? "" : m_resGroupName +"_";

        switch (scriptType) {
        // Type 100 returns here before any resource or row is built, so the only caller that
        // reaches this method adds no row.
        case 100:
            return;

        default:
            // Resource kind 7 is the one whose private data is the user-defined script record
            // created next.
            StructResBase res = ResPanelManager.get_resourceDefaultParam(7);
            StructResUserDefData userDefine = new StructResUserDefData();
            res.setPrivateData(userDefine, (byte) 7);

            // add scripts
            userDefine.setAgentRestartCnt((byte) 3);
            // The agent is restarted up to 3 times with a 20 time-out before the resource counts
            // as failed.
            userDefine.setAgentTimeOut((short) 20);

            // Every parameter is passed to the start script, but only the first goes to stop and
            // agent. With ["a","b"], start gets " \"a\" \"b\"" and stop gets " \"a\"".
            for (int i = 0; i < agtParam.size(); i++) {
                startParam += " \"" + agtParam.get(i) + "\"";
                if (i == 0) {
                    stopParam += " \"" + agtParam.get(i) + "\"";
                    agParam += " \"" + agtParam.get(i) + "\"";
                }
            }
            String startScript = path + start;
            String stopScript = path + stop;
            String agentScript = path + agent;
            userDefine.setStartScript(startScript);
            userDefine.setStopScript(stopScript);
            userDefine.setAgentScript(agentScript);

            // The path is quoted only when a file name exists, so paths with spaces stay one
            // argument, and parameters follow outside the quotes.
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

            userDefine.setStartScript(startScript);
            userDefine.setStopScript(stopScript);
            userDefine.setAgentScript(agentScript);
            // The script type is fixed at 100, whatever scriptType was passed in.
            userDefine.setScriptType(100);

            Vector<ResObject> rowObj = new Vector<ResObject>();
            // The template label row comes before the resource row only when the product supports
            // script templates.
            if (ResProduct.isSupportScriptTemplate()) {
                ResObject obj = new ResObject("MariaDB",m_appType);
                rowObj.add(obj);
            }
            ResObject obj = new ResObject();
            obj.tag_s = getResourceValue(res);
            obj.tag_o = res;
            obj.tag_i = level;
            rowObj.add(obj);

            // Both rows are added in one call, so the template label and its resource stay next to
            // each other.
            innerAddRow(rowObj);
            return;
        }
    }

}
