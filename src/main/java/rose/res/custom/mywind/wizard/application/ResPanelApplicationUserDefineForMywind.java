package rose.res.custom.mywind.wizard.application;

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

/**
 * Mywind 버전 사용자 정의(Script 스타일) 리소스 팬널에 대한 class<br>
 * 어플리케이션 타입에 따라 기본 Script 리소스들을 추가한다.
 * 
 */
public class ResPanelApplicationUserDefineForMywind extends ResPanelApplicationUserDefine {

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
    public ResPanelApplicationUserDefineForMywind(ResPanelManager resPnlMgr, InterfaceExtOperate extOperate, int step) {
        super(resPnlMgr, extOperate, step);
        this.resPnlMgr = resPnlMgr;
    }

    /**
     * 사용자 정의 Page에 default 값 채우는 작업을 하는 메소드<br>
     * 타입이 22 이면 아무것도 추가하지 않는다.
     * 
     * @param appType 어플리케이션 타입
     * @param agtParam global param
     */
    @Override
    public void setDefaultAppResource(int appType, Vector<String> agtParam) {

        // Type 22 returns at once and adds no default script rows.
        if (appType == ResConst.APP_TYPE_USER_DEFINE_EX) { return; }

        switch (appType) {
        case ResConst.APP_TYPE_MYWIND: // PostgreSQL, Influxdb, Mywind  스크립트 넣음
            // Type 85 adds three rows in this order: PostgreSQL and Influxdb at level 1, then
            // Mywind at level 2.
            installDefaultScript(11,1);
            installDefaultScript(84,1);
            installDefaultScript(85,2);
            break;
        default:
            // Any other type has no file names in the switch below, so its row gets empty start
            // and stop scripts.
            installDefaultScript(appType);
            break;
        }
    }

    /**
     * level 0 으로 {@link #installDefaultScript(int, int)} 를 호출한다.
     * 
     * @param scriptType Script 스타일 리소스 타입
     */
    private void installDefaultScript(int scriptType) {
        installDefaultScript(scriptType, 0);
    }

    /**
     * scriptType의 설정값으로 default script 파일명을 가져와 리소스를 추가한다.
     * 
     * @param scriptType Script 스타일 리소스 타입
     * @param level template 리소스의 level
     */
    private void installDefaultScript(int scriptType, int level) {
        String start = "";
        String stop = "";
        String agent = "";
        String tmplateName = "";
        Vector<Short> tcpPortList = new Vector<Short>();

        switch (scriptType) {
        case 11:
            tmplateName = "PostgreSQL";
            start = "postgre_start.sh";
            stop = "postgre_stop.sh";
            agent = "ag_postgre.sh";
            break;
        case 84:
            tmplateName = "Influxdb";
            start = "inflxdb_start.sh";
            stop = "inflxdb_stop.sh";
            agent = "ag_inflxdb.sh";
            break;
        case 85:
            tmplateName = "Mywind";
            start = "mywind_start.sh";
            stop = "mywind_stop.sh";
            agent = "ag_mywind.sh";
            break;
        default:
            break;
        }

        // An unknown type still adds a row, with empty file names and an empty template name.
        addScriptsRes(start, stop, agent, level, scriptType, tmplateName, tcpPortList);
    }
    
    /**
     * 매개변수로 넘어온 Script 스타일에 따라서 리소스를 설정하고 UI에 추가한다.
     * 
     * @param start start 스크립트 파일명
     * @param stop stop 스크립트 파일명
     * @param agent agent 스크립트 파일명
     * @param level template 리소스의 level
     * @param type script type
     * @param replaceTemplateName App Type에 대한 이름
     * @param tcpPortList tcp port 리스트
     */
    public void addScriptsRes(String start, String stop, String agent, int level, int type, String replaceTemplateName, Vector<Short> tcpPortList) {
        // Script style의 Resource를 설치한다.
        StructResBase res = installScriptRes(start, stop, agent, level, type, tcpPortList);
        
        // A template label row comes before the resource row only when the product supports script
        // templates.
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

        // Both rows are added in one call, so the label and its resource stay next to each other.
        innerAddRow(rowObj);
    }
    
    /**
     * 매개변수로 넘어온 Script 스타일에 따라서 리소스를 설정한다.
     * 
     * @param start start 스크립트 파일명
     * @param stop stop 스크립트 파일명
     * @param agent agent 스크립트 파일명
     * @param level template 리소스의 level
     * @param type script type
     * @param tcpPortList tcp port 리스트
     * 
     * @return res 스크립트 리소스
     */
    public StructResBase installScriptRes(String start, String stop, String agent, int level, int type, Vector<Short> tcpPortList) {
        String path = ResSys.getClusterBinPath(mResHost);

        // Resource kind 7 is the one whose private data is the user-defined script record created
        // next.
        StructResBase res = ResPanelManager.get_resourceDefaultParam(7);
        StructResUserDefData userDefine = new StructResUserDefData();
        res.setPrivateData(userDefine, (byte) 7);

        // add scripts
        userDefine.setAgentRestartCnt((byte) 3);
        // The agent is restarted up to 3 times with a 20 time-out before the resource counts as
        // failed.
        userDefine.setAgentTimeOut((short) 20);
        
        // set resource name
        res.setResourceName(resPnlMgr.buildUserDefineResName(0, res));
        
        // set tcp port list
        userDefine.setTCPPortList(tcpPortList);

        String startScript = "";
        String stopScript = "";
        String agentScript = "";

        // 스크립트 파일명이 없는 경우에는 빈 String이 등록됨
        if (!ResString.isNull(start)) {
            // Each script is the quoted full path. For example, path "/opt/bin/" with
            // "mywind_start.sh" gives "\"/opt/bin/mywind_start.sh\"".
            startScript = "\"" + path + start + "\"";
        }
        if (!ResString.isNull(stop)) {
            stopScript = "\"" + path + stop + "\"";
        }
        userDefine.setStartScript(startScript);
        userDefine.setStopScript(stopScript);
        // With no agent file name, the agent script is never set here and keeps whatever value the
        // record had by default.
        if (!ResString.isNull(agent)) {
            agentScript = "\"" + path + agent + "\"";
            userDefine.setAgentScript(agentScript);
        }

        // The type is cast to a byte, so it must fit in one byte. 11, 84 and 85 all do.
        userDefine.setScriptType((byte)type);
            
        return res;
    }

    /**
     * apptype을 이용해서 type 명칭을 알아내는 메소드<br>
     * application 리소스의 타입을 참조하는것이지, userdefine resource를 참조 하는것이 아님
     * 
     * @param scriptType 스크립트 유형
     * @return PostgreSQL, Influxdb, Mywind
     */
    public static String appType2ScriptType(byte scriptType) {
        // Only 11, 84 and 85 have names, and every other value gives an empty string.
        switch (scriptType) {
        case 11:
            return "PostgreSQL";
        case 84:
            return "Influxdb";
        case 85:
            return "Mywind";
        } 
        
        return "";
    }
}
