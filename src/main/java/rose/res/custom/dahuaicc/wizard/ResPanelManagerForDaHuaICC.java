/*
 * Runs the application wizard for the ICC variant. It supplies the ICC type and user-define panels
 * and overrides how IP resources and the user-defined resource are created. createIPResource goes
 * through each NIC row: it creates the row's NIC groups on their hosts, links the IP resource to
 * the group ID, and then creates the IP resource and any alias resource that depends on it. In
 * recovery it queues them in recoverRes under recover IDs instead. m_appendList carries the IDs
 * the next resource will depend on. For ICC it is emptied after the IP step, and
 * createUserDefineResource leaves only the new resource's ID in it.
 */
package rose.res.custom.dahuaicc.wizard;

import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.resLanguage.ResLanguage;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructNicGroupID;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResGidRid;
import rose.res.struct.StructResID;
import rose.res.struct.StructResIpData;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResUserDefData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelApplicationUserDefine;
import rose.res.wizard.application.ResPanelManager;

/**
 * Application wizard entrance.
 */
public class ResPanelManagerForDaHuaICC extends ResPanelManager {

  /**
   * Default Constructor
   * 
   * @param extOperate
   *          external operate
   */
  public ResPanelManagerForDaHuaICC(InterfaceExtOperate extOperate) {
    super(extOperate);

  }

  /*
   * (non-Javadoc)
   * 
   * @see rose.res.wizard.application.ResPanelManager#getTypePanel()
   */
  @Override
  public ResPanelApplicationType getTypePanel() {
    // The returned type panel adds and preselects the ICC type with ID 99.
    return new ResPanelApplicationTypeForDaHuaICC(this, mExtOperate, 12);
  }

  @Override
  public ResPanelApplicationUserDefine getUserDefinePanel() {
    // The returned panel builds the default ICC row and reloads ICC templates in recovery.
    return new ResPanelAppLicationUserDefineForDaHuaICC(this, mExtOperate, 9);

  }


  @Override
  public boolean createIPResource(Vector<Vector<ResObject>> nicList) {
    // Only m_appendIpList is reset here, so it holds just the IDs added by this call; m_appendList
    // keeps its earlier entries.
    m_appendIpList.clear();

    for (int i = 0; i < nicList.size(); i++) {
      StructResGidRid ipResID = null;
      StructResGidRid alisResID = null;
      StructResBase ipRes = null;
      StructResBase alisRes = null;
      StructNicGroup nicGroup = null;

      StructNicGroupID nicGroupID = null;

      Vector<ResObject> nicItem = nicList.get(i);
      // The first cell holds either the IP resource alone or an Object[] of the IP resource and
      // its alias resource. The remaining cells hold NIC groups.
      ResObject obj = nicItem.get(0);
      if (obj.tag_o instanceof StructResBase) {
        ipRes = (StructResBase) obj.tag_o;
      } else {
        ipRes = (StructResBase) ((Object[]) obj.tag_o)[0];
        alisRes = (StructResBase) ((Object[]) obj.tag_o)[1];
      }

      // create nic group first
      String nicGroupName = buildNicGroupName(i);
      // Every NIC group in one row gets the same name. Once the first group is created, the later
      // groups reuse its returned ID. A missing or invalid ID is replaced with a fresh GUID.
      for (int j = 1; j < nicItem.size(); j++) {
        obj = nicItem.get(j);
        nicGroup = (StructNicGroup) obj.tag_o;
        if (nicGroup != null) {
          nicGroup.setNicGroupName(nicGroupName);
          if (nicGroupID != null) {
            nicGroup.setGroupId(nicGroupID.getNicGroupId());
          }
          if (nicGroup.getGroupId() == null || !nicGroup.getGroupId().isValid()) {
            nicGroup.setGroupId(ResSys.generateGUID());
          }

          if (ResProduct.isCheckNicGroup()) {
            // check whether the nics are already used by another nic group
            byte[] nicIdList = nicGroup.getNicIdList();
            // NIC names are split on ';' and paired by index with the NIC ID bytes, so there must
            // be at least as many names as IDs.
            String[] nicNameList = obj.tag_s.split(";");
            Vector<ResObject> nicList2 = new Vector<ResObject>();
            for (int k = 0; k < nicIdList.length; k++) {
              nicList2.add(new ResObject(nicNameList[k], nicIdList[k]));
            }
            // Returns false here without showing a dialog of its own.
            if (ResSys.isNicCardUsedByOtherNicGroupAndReplacrMacAddr((ResHost) obj.host, nicList2, null)) {
              return false;
            }
          }

          nicGroup.compareAndFlag(null);
          ResObject out = ResSys.executeCommand((ResHost) obj.host, new StructResSysCmd(
              ResCmdId.KERNEL_CMD_CREATE_NIC_GROUP, nicGroup));
          // Any failure ends the whole method with false. Resources and groups created in earlier
          // rows are not removed by this method.
          if (out.tag_i != 0) {
            ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
                ResLanguage.msgbox_create_nic_group_failed.toString(), null, out.tag_i,
                (ResHost) obj.host));
            return false;
          }

          // update group id info
          if (nicGroupID == null) {
            nicGroupID = new StructNicGroupID();
            nicGroupID.setNicGroupId((StructRsbGUID) out.tag_o);
            m_nicGroupList.add(nicGroupID);
          }
        }
      }

      ((StructResIpData) ipRes.getPrivateData()).setNicGroupId(nicGroupID.getNicGroupId());

      // create IP resource
      ipRes.setResGroupGUID(mGuid);
      String resourceName = buildIPResName(i);

      // A new wizard creates the IP resource through the kernel; recovery only queues it for
      // later.
      if (!mIsRecoveryWizard) {
        ipRes.setResourceName(resourceName);

        if (ResProduct.isSupportRestartOther()) {
          ipRes.setRestartOther(true);
        }

        // ICC: run the default route script after the IP comes online
        if (mAppType == ResConst.APP_TYPE_ICC) {
          ipRes.setAfterOnlineScript("/opt/rose/change_default_route.sh");
          // The IP resource's restart-other flag is set only when the product supports it.
          ipRes.setAlways((byte) 2);
        }

        ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(
            ResCmdId.KERNEL_CMD_CREATE_RES, ipRes));
        if (out.tag_i != 0) {
          ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
              ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
          return false;
        }

        // The returned resource ID goes into m_ipList, m_appendList and m_appendIpList.
        ipResID = (StructResGidRid) out.tag_o;

        if (ResProduct.isSANYZN()) {
          sanyiznIPResId = ipResID.getResId();
        }

        m_ipList.add(ipResID);
        m_appendList.add(ipResID.getResId());

        m_appendIpList.add(ipResID.getResId());
      } else {

        if (ipRes.getOldRecoverResId() == -1) {// need reset resource id
          ipRes.setOldRecoverResId(getNewRecoverResourceId());
        }

        // In recovery the old recover resource ID stands in for a kernel-assigned ID in both
        // lists.
        m_appendList.add(new StructResID(ipRes.getOldRecoverResId()));
        m_appendIpList.add(new StructResID(ipRes.getOldRecoverResId()));

        recoverRes.add(ipRes);
      }
      // The alias resource depends on the IP resource of the same row. In m_appendList the alias
      // ID takes the place of the IP's ID, which is passed to removeAppendIDInList first. Only the
      // recovery branch also adds the alias ID to m_appendIpList.
      if (alisRes != null) {
        // create Alis IP resource

        alisRes.setResGroupGUID(mGuid);

        resourceName = buildAlisResName(i);
        alisRes.setResourceName(resourceName);
        if (!mIsRecoveryWizard) {
          if (ResProduct.isSupportRestartOther()) {
            alisRes.setRestartOther(true);
          }

          Vector<StructResID> append = new Vector<StructResID>(1, 0);
          // ipResID was set by the IP creation earlier in this same iteration.
          append.add(ipResID.getResId());
          alisRes.setDependResIdList(append);
          alisRes.setRestartRelated(true);

          ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(
              ResCmdId.KERNEL_CMD_CREATE_RES, alisRes));
          if (out.tag_i != 0) {
            ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
                ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
            return false;
          }

          alisResID = (StructResGidRid) out.tag_o;
          m_alisList.add(alisResID);

          removeAppendIDInList(ipResID.getResId());
          m_appendList.add(alisResID.getResId());
        } else {
          if (alisRes.getOldRecoverResId() == -1) {
            alisRes.setOldRecoverResId(getNewRecoverResourceId());
          }

          Vector<StructResID> idList = new Vector<StructResID>();
          idList.addElement(new StructResID(ipRes.getOldRecoverResId()));
          alisRes.setDependResIdList(idList);

          removeAppendIDInList(new StructResID(ipRes.getOldRecoverResId()));
          m_appendList.add(new StructResID(alisRes.getOldRecoverResId()));
          m_appendIpList.add(new StructResID(alisRes.getOldRecoverResId()));
          recoverRes.add(alisRes);
        }
      }
    }

    boolean result = true;

    if (result) {
      if (mAppType == ResConst.APP_TYPE_ICC) {
        // For ICC m_appendList is emptied, so it holds no IP or alias IDs when the user-defined
        // resource is built. Those IDs stay in m_ipList, m_alisList and m_appendIpList.
        m_appendList.clear();
      }
    }

    return result;
  }

  /**
   * @return true if create user defined resource successfully otherwise is <code>false</code>
   */
  @Override
  protected boolean createUserDefineResource() {
    // Only a new wizard of ICC type takes this path; recovery and other types go to the parent
    // class.
    if (!mIsRecoveryWizard) {
      if (mAppType == ResConst.APP_TYPE_ICC) {
          // Uses the same defaults as the user-define panel's default ICC row.
          StructResBase res = ResPanelManager.get_resourceDefaultParam(mAppType, 7);
        res.setStartTimeOut((short) 1800);
        res.setStopTimeOut((short) 1800);
        res.setCheckInterval(29);

        StructResUserDefData userDefData = (StructResUserDefData) res.getPrivateData();
        userDefData.setAgentTimeOut((short) 60);
        userDefData.setAgentDelayTime((short) 30);
        userDefData.setLikeUserDefExType(true);

        String fileNameTmp = buildScriptResName(getAppName(), "UserDefine");
        // Unlike the panel's default row, which is named "UserDefine", this resource is named with
        // the built script name itself.
        res.setResourceName(fileNameTmp);

        // script paths directly under the install bin directory
        userDefData.setStartScript(mResHost.getInstallBinPath() + fileNameTmp + "_start.sh");
        userDefData.setStopScript(mResHost.getInstallBinPath() + fileNameTmp + "_stop.sh");
        userDefData.setAgentScript(mResHost.getInstallBinPath() + fileNameTmp + "_ag.sh");
        // Same order as in the panel: the template files take the plain paths before the script
        // fields become wrapper commands.
        initDefaultScriptsContent(mAppType, userDefData);

        // stand for setting script_action.sh as the executive parameter
        userDefData.setStartScript("\"" + mResHost.getInstallBinPath() + "script_action.sh\" "
            + fileNameTmp + "_start.sh");
        userDefData.setStopScript("\"" + mResHost.getInstallBinPath() + "script_action.sh\" "
            + fileNameTmp + "_stop.sh");
        userDefData.setAgentScript("\"" + mResHost.getInstallBinPath() + "ag_script.sh\" "
            + fileNameTmp + "_ag.sh");
        userDefData.setScriptType(99);

        ResObject out = null;
        // After createIPResource this list is empty for ICC, so the resource carries no IP
        // dependencies from it.
        res.setDependResIdList(m_appendList);
        // -1 is set before creation; the assigned group and resource IDs come back in the command
        // result.
        res.setResourceId(-1);
        res.setResGroupGUID(mGuid);

        if (!mIsRecoveryWizard) {
          // KERNEL_CMD_SET_AGENT_CONF_FILE uploads each loaded script file, tagged with this group's GUID, before the
          // resource is created; a failed upload stops the creation.
          if (userDefData != null && userDefData.getAgentConfFile() != null) {
            StructAgentConfFile agentConfFile = userDefData.getAgentConfFile();
            agentConfFile.setResGroupID(mGuid);
            if (mIsRecoveryWizard) {
              agentConfFile.setPath(mResHost.getInstallBinPath() + agentConfFile.getFileName());
            }
            if (!pushConfFile(agentConfFile))
              return false;
          }

          // The start and stop files come from initDefaultScriptsContent. Each one is tagged with
          // the group GUID before upload.
          if (userDefData != null && userDefData.getStartScriptFile() != null) {
            StructAgentConfFile startScriptFile = userDefData.getStartScriptFile();
            startScriptFile.setResGroupID(mGuid);
            if (!pushConfFile(startScriptFile))
              return false;
          }

          if (userDefData != null && userDefData.getStopScriptFile() != null) {
            StructAgentConfFile stopScriptFile = userDefData.getStopScriptFile();
            stopScriptFile.setResGroupID(mGuid);
            if (!pushConfFile(stopScriptFile))
              return false;
          }

          if (userDefData != null && userDefData.getAgentScriptFile() != null) {
            StructAgentConfFile agentScriptFile = userDefData.getAgentScriptFile();
            agentScriptFile.setResGroupID(mGuid);
            if (!pushConfFile(agentScriptFile))
              return false;
          }

          // The force-stop file is read from the resource itself, not from userDefData.
          if (userDefData != null && res.getForceStopScriptFile() != null) {
            StructAgentConfFile agentScriptFile = res.getForceStopScriptFile();
            agentScriptFile.setResGroupID(mGuid);
            if (!pushConfFile(agentScriptFile))
              return false;
          }

          // KERNEL_CMD_CREATE_RES creates the resource. On failure an error is shown and false is returned,
          // but the script files uploaded above stay on the host.
          out = ResSys.executeCommand(mResHost, new StructResSysCmd(
              ResCmdId.KERNEL_CMD_CREATE_RES, res));
          if (out.tag_i != 0) {
            ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
                ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
            return false;
          }

          // After creation, m_appendList is reset to hold only this resource's ID, so anything
          // that reads it later sees just this ID.
          m_userDefine.add((StructResGidRid) out.tag_o);
          // update resource ID list
          StructResID redResId = ((StructResGidRid) out.tag_o).getResId();
          m_appendList.clear();
          m_appendList.add(redResId);
        }

        return true;
      }
    }

    // Recovery wizards and non-ICC types are handled by the parent class.
    return super.createUserDefineResource();
  }

  /**
   * Loads the ICC template scripts from the host into the user define data.
   */
  private void initDefaultScriptsContent(int scriptType, StructResUserDefData userDefine) {
    String startPath = "";
    String stopPath = "";
    String agentPath = "";

    // Same logic as the panel's copy: each non-empty script path triggers a fetch of the matching
    // ICC_ template from the cluster bin directory.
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
      // On failure the request object, holding only the template path, is stored so the file slot
      // is still filled.
      if (out.tag_i != 0) {
        userDefine.setStartScriptFile(startConfFile);
      } else {
        // On success the returned file is given the user's script path.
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
        userDefine.setAgentConfFile(agentConfFile);
      } else {
        agentConfFile = (StructAgentConfFile) out.tag_o;
        agentConfFile.setPath(userDefine.getAgentScript());
        // The file name is the agent path with the cluster bin path removed and trimmed. Here the
        // path is under the install bin path, so it is kept whole unless that path contains the
        // cluster bin path.
        agentConfFile.setFileName(userDefine.getAgentScript().replace(binPath, "").trim());
        userDefine.setAgentConfFile(agentConfFile);
      }
    }
  }
}
