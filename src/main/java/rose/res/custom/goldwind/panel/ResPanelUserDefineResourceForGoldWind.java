/*
 * User-defined resource panel that, after a commit, removes from the host any custom scripts the
 * user has unticked. For each of the agent, start and stop scripts, it compares the current path
 * with the default path for the panel's script type and deletes only a path that differs. Deletion
 * goes through deleteScriptRes, which sends one kernel command per script and shows a dialog on
 * failure.
 */
package rose.res.custom.goldwind.panel;

import rose.base.InterfaceAllResManager;
import rose.res.command.ResCmdId;
import rose.res.panel.ResPanelUserDefineResource;
import rose.res.resLanguage.ResLanguage;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructResSysCmd;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;

public class ResPanelUserDefineResourceForGoldWind extends ResPanelUserDefineResource {
    private static final long serialVersionUID = 1L;

    /**
     * Same as the four-argument form with bForWizard set to false.
     */
    public ResPanelUserDefineResourceForGoldWind(int scriptType, boolean isModify,
            InterfaceAllResManager resPanelAllResManager) {
        super(scriptType, isModify, false, resPanelAllResManager);
    }

    public ResPanelUserDefineResourceForGoldWind(int scriptType, boolean isModify, boolean bForWizard,
            InterfaceAllResManager resPanelAllResManager) {
        super(scriptType, isModify, bForWizard, resPanelAllResManager);
    }

    public ResPanelUserDefineResourceForGoldWind(int scriptType, boolean isModify, boolean bForWizard) {
        super(scriptType, isModify, bForWizard);
    }

    public void commitSuccessAfter() {
        // Default paths are the host's cluster bin path plus the name goldWindScriptByType gives
        // for this script type and script kind.
        String path = ResSys.getClusterBinPath(mResHost);
        if (cbAgentScript.isVisible()) {
            if (!cbAgentScript.isSelected()) {
                String tempPath = path + goldWindScriptByType(m_scriptType, "ag");
                // A script at the default path is never deleted. If the agent box is unticked and
                // mAgentScript equals the default path, nothing is sent; any other path is
                // removed.
                if (!mAgentScript.equals(tempPath)) {
                    deleteScriptRes(mAgentScript);
                }
            }
        }
        if (cbStartScript.isVisible()) {
            if (!cbStartScript.isSelected()) {
                String tempPath = path + goldWindScriptByType(m_scriptType, "start");
                if (!mStartScript.equals(tempPath)) {
                    deleteScriptRes(mStartScript);
                }

            }
        }
        if (cbStopScript.isVisible()) {
            if (!cbStopScript.isSelected()) {
                String tempPath = path + goldWindScriptByType(m_scriptType, "stop");
                if (!mStopScript.equals(tempPath)) {
                    deleteScriptRes(mStopScript);
                }
            }
        }
    }

    private void deleteScriptRes(String script) {
        // Each call builds a fresh config scoped to the panel's resource group, so separate
        // deletions share no state.
        StructAgentConfFile config = new StructAgentConfFile();
        String strMsg = ResLanguage.msgbox_set_script_failed.toString();
        config.setResGroupID(mResGroupID);
        config.setPath(script);
        strMsg = ResLanguage.msgbox_del_script_failed.toString();
        config.setDel(true);
        config.setFile("");
        // KERNEL_CMD_SET_AGENT_CONF_FILE with setDel(true) and an empty file asks the host to remove the script at the
        // given path.
        ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_SET_AGENT_CONF_FILE, config));
        // A nonzero tag_i is a failure, and the dialog shows the delete-failure text assigned
        // above.
        if (0 != out.tag_i) {
            cbStartScript.setSelected(true);
            ResComponentFactory.showErrorDialog(ResString.getErrorMessage(strMsg, null, out.tag_i, mResHost));
            return; // 如果设置脚本失败函数应该返回。
        }
    }
}
