/*
 * Appends a user-defined entry (15) and one tagged 79 to the application type combo box, shows the
 * label and the box, and preselects 79.
 */
package rose.res.custom.zhongneng.wizard.application;

import rose.base.InterfaceExtOperate;
import rose.res.util.ResObject;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelApplicationTypeForZhongNeng extends
        ResPanelApplicationType {

    public ResPanelApplicationTypeForZhongNeng(ResPanelManager parent,
            InterfaceExtOperate extOperate, int step) {
        super(parent, extOperate, step);
    }

    @Override
    public void initType(int osType) {
        // The box is not cleared first, so these entries go after whatever it already holds.
        cbApplicationType.addItem(new ResObject(
                "UserDefine",
                15));
        cbApplicationType.addItem(new ResObject("WPPS",
                79));
        lbApplicationType.setVisible(true);
        cbApplicationType.setVisible(true);
        setApplicationType(79);
    }
}
