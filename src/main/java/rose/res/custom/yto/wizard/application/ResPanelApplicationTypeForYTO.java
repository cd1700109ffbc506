/*
 * Builds the application type list from the host OS type. For OS type 0 it offers the type tagged
 * 86 first and preselects it. Otherwise it offers the user-defined type (15) and one tagged 1, and
 * preselects 15.
 */
package rose.res.custom.yto.wizard.application;

import rose.base.InterfaceExtOperate;
import rose.res.util.ResObject;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelApplicationTypeForYTO extends ResPanelApplicationType {
    private static final long serialVersionUID = 1L;

    public ResPanelApplicationTypeForYTO(ResPanelManager parent, InterfaceExtOperate extOperate, int step) {
        super(parent, extOperate, step);
    }

    @Override
    public void initType(int osType) {
        // The box is emptied first, so each call leaves exactly two entries.
        cbApplicationType.removeAllItems();
        // Windows hosts default to WCS
        if (osType == 0) {
            cbApplicationType.addItem(new ResObject("WCS", 86));
            cbApplicationType.addItem(new ResObject("UserDefine", 15));
            setApplicationType(86);
        } else {
            cbApplicationType.addItem(new ResObject("UserDefine", 15));
            cbApplicationType.addItem(new ResObject("Oracle", 1));
            setApplicationType(15);
        }

        // The simple-wizard checkbox is checked on every call, whichever OS branch ran.
        cbSimpleWizard.setSelected(true);
    }

}
