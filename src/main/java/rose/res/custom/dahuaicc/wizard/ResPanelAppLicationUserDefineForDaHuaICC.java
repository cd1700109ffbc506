/*
 * Builds the ICC user-defined resource row for the application wizard's user-define step. In a new
 * wizard whose type is ICC, initStep builds one default resource: start and stop timeouts of 1800,
 * a check interval of 29, an agent timeout of 60 and an agent delay of 30. It then loads the
 * host's ICC template scripts into it and switches its script fields to wrapper commands.
 * initializeForRecovery raises the recovery flag before calling initStep, so that default row is
 * skipped, and then adds one row per existing resource. Both paths share
 * initDefaultScriptsContent.
 */
package rose.res.custom.dahuaicc.wizard;

import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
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
import rose.res.util.ResTools;
import rose.res.wizard.application.ResPanelApplicationUserDefine;
import rose.res.wizard.application.ResPanelManager;

/**
 * User Defined panel.
 * <p>
 * You can directly start an app by inputting some parameter.
 */
public class ResPanelAppLicationUserDefineForDaHuaICC extends ResPanelApplicationUserDefine {

  private static final long serialVersionUID = 1L;
  /**
   * Kept from the constructor so initStep can call buildScriptResName on the panel manager.
   */
  ResPanelManager parent = null;


  /**
   * User Define panel default constructor.
   *
   * @param parent
   *          wizard panel manager
   * @param extOperate
   *          external operate
   * @param step
   *          current step
   */
  public ResPanelAppLicationUserDefineForDaHuaICC(ResPanelManager parent,
      InterfaceExtOperate extOperate, int step) {
    super(parent, extOperate, step);
    this.parent = parent;
  }

  @Override
  public void initStep(ResHost resHost, String groupName, int appType, Vector<ResHost> hostList,
      Vector<String> agtParam) {
    super.initStep(resHost, groupName, appType, hostList, agtParam);
    // The default row is built only outside recovery and only for ICC; in recovery the rows come
    // from the resource list instead.
    if (isRecoveryWizard == false && m_appType == ResConst.APP_TYPE_ICC) {

      StructResBase res = ResPanelManager.get_resourceDefaultParam(appType, 7);
      res.setStartTimeOut((short) 1800);
      res.setStopTimeOut((short) 1800);
      res.setCheckInterval(29);

      StructResUserDefData userDefData = (StructResUserDefData) res.getPrivateData();
      userDefData.setAgentTimeOut((short) 60);
      userDefData.setAgentDelayTime((short) 30);
      userDefData.setLikeUserDefExType(true);

      String fileNameTmp = parent.buildScriptResName(groupName, "UserDefine");
      res.setResourceName("UserDefine");

      // script paths directly under the install bin directory
      userDefData.setStartScript(mResHost.getInstallBinPath() + fileNameTmp + "_start.sh");
      userDefData.setStopScript(mResHost.getInstallBinPath() + fileNameTmp + "_stop.sh");
      userDefData.setAgentScript(mResHost.getInstallBinPath() + fileNameTmp + "_ag.sh");
      // Called while the script fields still hold plain file paths. The loaded template files take
      // those paths as their own, for example <installBin><name>_start.sh, before the next lines
      // replace the fields with wrapper commands.
      initDefaultScriptsContent(appType, userDefData);

      // stand for setting script_action.sh as the executive parameter
      userDefData.setStartScript("\"" + mResHost.getInstallBinPath() + "script_action.sh\" "
          + fileNameTmp + "_start.sh");
      userDefData.setStopScript("\"" + mResHost.getInstallBinPath() + "script_action.sh\" "
          + fileNameTmp + "_stop.sh");
      userDefData.setAgentScript("\"" + mResHost.getInstallBinPath() + "ag_script.sh\" "
          + fileNameTmp + "_ag.sh");
      // Type 99 matches the "ICC" template cell below. initializeForRecovery also tests for 99
      // when it decides whether to reload template contents.
      userDefData.setScriptType(99);

      Vector<ResObject> rowObj = new Vector<ResObject>();

      // With template support a row has two cells, the template cell first and then the resource
      // cell; without it the row has only the resource cell.
      if (ResProduct.isSupportScriptTemplate()) {
        ResObject obj = new ResObject("ICC", 99);
        rowObj.add(obj);
      }
      ResObject obj = new ResObject();
      obj.tag_s = getResourceValue(res);
      obj.tag_o = res;
      // The dependency value is derived from the display string just computed, so that string must
      // be set first.
      obj.tag_i = getDependValue(obj.tag_s);
      rowObj.add(obj);

      innerAddRow(rowObj);
    }

    // Runs in both the new and the recovery path, after any default row has been added.
    updateUI();
  }

  @Override
  public void initializeForRecovery(ResHost resHost, String resGroupName, int appType,
      Vector<ResHost> hostList, Vector<StructResBase> resList) {
    // Must be set before initStep so that initStep skips the default ICC row.
    isRecoveryWizard = true;
    initStep(resHost, resGroupName, appType, hostList, null);

    for (int i = 0; i < resList.size(); i++) {

      StructResBase res = resList.get(i);
      Vector<ResObject> rowObj = new Vector<ResObject>();

      StructResUserDefData userDefData = (StructResUserDefData) res.getPrivateData();

      // Type 96 is turned into 99 so the check below treats the resource as an ICC template
      // resource and reloads its scripts.
      if (userDefData.getScriptType() == 96) {
        userDefData.setScriptType(99);
      }
      // init script content
      if (99 == userDefData.getScriptType()) {
        // resolve script paths against the cluster bin path
        String path = ResSys.getClusterBinPath(mResHost);
        String oldStartScript = userDefData.getStartScript();
        if (!ResString.isNull(oldStartScript)) {
          // Takes element 1 of the parsed command string and prefixes it with the cluster bin
          // path. The parse must yield at least two elements, or get(1) throws.
          Vector<String> vecQuotation = ResTools.parseQuotationMark(oldStartScript);
          String startScript = path + vecQuotation.get(1);
          userDefData.setStartScript(startScript);
        }
        String oldStopScript = userDefData.getStopScript();
        if (!ResString.isNull(oldStopScript)) {
          Vector<String> vecQuotation = ResTools.parseQuotationMark(oldStopScript);
          String stopScript = path + vecQuotation.get(1);
          userDefData.setStopScript(stopScript);
        }
        String oldAgentScript = userDefData.getAgentScript();
        if (!ResString.isNull(oldAgentScript)) {
          Vector<String> vecQuotation = ResTools.parseQuotationMark(oldAgentScript);
          String agentScript = path + vecQuotation.get(1);
          userDefData.setAgentScript(agentScript);
        }

        // The script fields are made absolute only for this call, so the loaded template files
        // record those paths. The next lines then restore the stored command strings on the
        // resource.
        initDefaultScriptsContent(appType, userDefData);

        userDefData.setStartScript(oldStartScript);
        userDefData.setStopScript(oldStopScript);
        userDefData.setAgentScript(oldAgentScript);
      }

      if (ResProduct.isSupportScriptTemplate()) {
        // The template cell's label comes from the resource's own script type, which is 99 after
        // the normalization above.
        ResObject obj = new ResObject(ResSys.getAppName(userDefData.getScriptType()), userDefData
            .getScriptType());
        rowObj.add(obj);
      }

      ResObject obj = new ResObject();
      obj.tag_s = getResourceValue(res);
      obj.tag_o = res;
      obj.tag_i = getDependValue(obj.tag_s);
      rowObj.add(obj);

      innerAddRow(rowObj);
    }
  }

  /**
   * Loads the ICC template scripts from the host into the user define data.
   */
  private void initDefaultScriptsContent(int scriptType, StructResUserDefData userDefine) {
    // The path fields only decide which templates are fetched. For each non-empty start, stop or
    // agent path, the fixed ICC_start.sh, ICC_stop.sh or ICC_agent.sh template is requested from
    // the cluster bin directory.
    String startPath = "";
    String stopPath = "";
    String agentPath = "";

    String binPath = ResSys.getClusterBinPath(mResHost);
    startPath = binPath + "ICC_start.sh";
    stopPath = binPath + "ICC_stop.sh";
    agentPath = binPath + "ICC_agent.sh";

    ResObject out = null;
    // start user define script
    if (!ResString.isNull(userDefine.getStartScript())) {
      StructAgentConfFile startConfFile = new StructAgentConfFile();
      startConfFile.setPath(startPath);
      out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE,
          startConfFile));
      // A nonzero status means the fetch failed. The request object, holding only the template
      // path, is stored instead, so a non-empty script path always ends up with a file object.
      if (out.tag_i != 0) {
        userDefine.setStartScriptFile(startConfFile);
      } else {
        // On success the returned file is given the user's script path in place of the template
        // path.
        startConfFile = (StructAgentConfFile) out.tag_o;
        startConfFile.setPath(userDefine.getStartScript());
        userDefine.setStartScriptFile(startConfFile);
      }
    }

    // stop user define script
    if (!ResString.isNull(userDefine.getStopScript())) {
      StructAgentConfFile stopConfFile = new StructAgentConfFile();
      stopConfFile.setPath(stopPath);
      out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE,
          stopConfFile));
      if (out.tag_i != 0) {
        userDefine.setStopScriptFile(stopConfFile);
      } else {
        stopConfFile = (StructAgentConfFile) out.tag_o;
        stopConfFile.setPath(userDefine.getStopScript());
        userDefine.setStopScriptFile(stopConfFile);
      }
    }

    // agent user define script
    if (!ResString.isNull(userDefine.getAgentScript())) {
      StructAgentConfFile agentConfFile = new StructAgentConfFile();
      agentConfFile.setPath(agentPath);
      out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_GET_AGENT_CONF_FILE,
          agentConfFile));
      if (out.tag_i != 0) {
        // The agent template is stored through setAgentConfFile, not in a separate agent script
        // file slot.
        userDefine.setAgentConfFile(agentConfFile);
      } else {
        agentConfFile = (StructAgentConfFile) out.tag_o;
        agentConfFile.setPath(userDefine.getAgentScript());
        // The file name is the agent path with every occurrence of the cluster bin path removed,
        // then trimmed. For example, <clusterBin>x_ag.sh becomes x_ag.sh. A path under another
        // directory is left whole.
        agentConfFile.setFileName(userDefine.getAgentScript().replace(binPath, "").trim());
        userDefine.setAgentConfFile(agentConfFile);
      }
    }
  }
}
