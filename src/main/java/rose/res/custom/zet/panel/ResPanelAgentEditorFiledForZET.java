/*
 * Points the executable-based agent field editor at a fixed executable name and reports template
 * type 70 for it.
 */
package rose.res.custom.zet.panel;

import rose.base.InterfaceExtOperate;
import rose.res.panel.agentFiled.ResPanelAgentEditorFiledForExe;

public class ResPanelAgentEditorFiledForZET extends ResPanelAgentEditorFiledForExe {
    private static final long serialVersionUID = 1L;

    public ResPanelAgentEditorFiledForZET(InterfaceExtOperate extOperate) {
        super(extOperate);
    }

    @Override
    protected String getExe() {
        // Returned to the base editor, which supplies all other behavior.
        return "agZTEsoap.exe";
    }

    @Override
    public int getTemplateType() {
        return 70;
    }
}
