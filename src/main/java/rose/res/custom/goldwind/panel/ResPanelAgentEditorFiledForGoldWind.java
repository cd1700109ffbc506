/*
 * Agent field panel that fills in a default agent-script command for thirteen script types and
 * clears it for all other types. updateDefaultParam builds the command, and getDefaultPort
 * supplies the port at its end.
 */
package rose.res.custom.goldwind.panel;

import rose.base.InterfaceExtOperate;
import rose.res.panel.agentFiled.ResPanelAgentEditorFiled;

public class ResPanelAgentEditorFiledForGoldWind extends ResPanelAgentEditorFiled {
    private static final long serialVersionUID = 1L;

    public ResPanelAgentEditorFiledForGoldWind(InterfaceExtOperate extOperate) {
        super(extOperate);
    }

    /**
     * Three types map to 8900, nine to 8910, one to 8920 and any other type to 0. The nonzero
     * cases are exactly the types updateDefaultParam accepts, so it never appends 0.
     */
    private int getDefaultPort(int type) {
        switch (type) {
            case 26:
            case 45:
            case 46:
                return 8900;
            case 27:
            case 47:
            case 49:
            case 50:
            case 51:
            case 52:
            case 58:
            case 92:
            case 93:
                return 8910;
            case 53:
                return 8920;
            default:
                return 0;
        }

    }

    @Override
    public void updateDefaultParam(int type) {
        switch (type) {
            case 26:
            case 27:
            case 45:
            case 46:
            case 47:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 58:
            case 92:
            case 93:
                if (mResHost != null) {
                    // For type 27 with bin path P this gives "ag_script.sh" "Pag_hanet_dp.sh"
                    // 8910. P is joined directly, so it must end with a separator. With no host,
                    // the current path is kept.
                    setScriptPath("\"ag_script.sh\" " + "\"" + mResHost.getInstallBinPath() + "ag_hanet_dp.sh\" "
                            + getDefaultPort(type));
                }
                break;
            default:
                setScriptPath("");
                break;
        }
    }
}
