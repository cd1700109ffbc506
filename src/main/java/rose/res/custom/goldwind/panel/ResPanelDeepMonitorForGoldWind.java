/*
 * Deep-monitor panel that shows the agent-script checkbox only for the same thirteen script types
 * its agent editor knows, and keeps that box in step with the stored agent script. Loading a
 * type-7 resource first sets visibility from its user-defined script type. Saving empties the
 * script when the visible box is unticked.
 */
package rose.res.custom.goldwind.panel;

import rose.base.InterfaceExtOperate;
import rose.res.panel.ResPanelDeepMonitor;
import rose.res.panel.agentFiled.ResPanelAgentEditorFiled;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseExAgent;
import rose.res.struct.StructResUserDefData;

public class ResPanelDeepMonitorForGoldWind extends ResPanelDeepMonitor {
    private static final long serialVersionUID = 1L;

    public ResPanelDeepMonitorForGoldWind(InterfaceExtOperate extOperate) {
        super(extOperate);
    }

    @Override
    public void updateDefaultParam(int type) {
        // The base sets its own defaults first. This step only decides whether the checkbox is
        // shown.
        super.updateDefaultParam(type);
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
                cbAgentScript.setVisible(true);
                break;
            default:
                cbAgentScript.setVisible(false);
                break;
        }
    }

    @Override
    protected ResPanelAgentEditorFiled getAgentEditorFiledPanel() {
        return new ResPanelAgentEditorFiledForGoldWind(extOperate);
    }

    @Override
    public void initResFromStruct(StructResBase resource) {
        // Visibility must be settled before the base load and the check below, because the box is
        // only ticked or cleared while it is visible.
        if (resource.getResType() == 7) {
            StructResUserDefData userDefData = (StructResUserDefData) resource.getPrivateData();
            updateDefaultParam(userDefData.getScriptType());
        }
        super.initResFromStruct(resource);
        StructResBaseExAgent exAgent = resource.getExAgent();
        if (cbAgentScript.isVisible()) {
            // A missing agent section or an empty script leaves the box unticked.
            if (null != exAgent && !exAgent.getScript().equals("")) {
                cbAgentScript.setSelected(true);
            } else {
                cbAgentScript.setSelected(false);
            }
        }
    }

    @Override
    public void saveResToStruct(StructResBase resource) {
        super.saveResToStruct(resource);

        StructResBaseExAgent exAgent = resource.getExAgent();
        // This runs after the base save, so the emptied script is what stays in the struct. A
        // hidden box leaves the saved script as the base wrote it.
        if (cbAgentScript.isVisible() && (!cbAgentScript.isSelected() && !exAgent.getScript().equals(""))) {
            exAgent.setScript("");
        }
    }
}
