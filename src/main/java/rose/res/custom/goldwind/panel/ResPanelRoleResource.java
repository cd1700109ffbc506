/*
 * Template panel for role resources that always saves with resource type 13. It offers script
 * templates only when two ResProduct flags both hold.
 */
package rose.res.custom.goldwind.panel;

import rose.base.InterfaceAllResManager;
import rose.base.InterfaceExtOperate;
import rose.res.interfaces.InterfaceTemplate;
import rose.res.panel.ResPanelTemplate;
import rose.res.struct.StructResBase;
import rose.res.sys.ResProduct;

public class ResPanelRoleResource extends ResPanelTemplate {
    private static final long serialVersionUID = 1L;

    public ResPanelRoleResource(InterfaceTemplate tmplateDlg, InterfaceExtOperate extOperate, boolean bModify,
            boolean bForWizard, InterfaceAllResManager resPanelAllResManager) {
        super(tmplateDlg, extOperate, bModify, bForWizard, resPanelAllResManager);
    }

    @Override
    protected boolean isSupportScriptTemplate() {
        // The result is the second flag, checked only when the first flag is set. Otherwise
        // templates are off.
        if (ResProduct.isSupportNuctechShenmu()) {
            return ResProduct.isSupportScriptTemplate();
        }
        return false;
    }

    @Override
    public void saveResToStruct(StructResBase resource) {
        super.saveResToStruct(resource);
        // This overrides whatever type the base save wrote.
        resource.setResType((byte) 13);
    }
}
