/*
 * Fills the application type combo box with four entries: a user-defined type tagged 15 and three
 * tagged 87, 88 and 89. It preselects 15. When an entry is picked, the simple-wizard checkbox is
 * cleared for tag 15 and checked for any other tag, and then the base handler processes the event.
 */
package rose.res.custom.youibot.wizard.application;

import java.awt.event.ItemEvent;

import rose.base.InterfaceExtOperate;
import rose.res.util.ResObject;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelApplicationTypeForYouIBot extends ResPanelApplicationType {

    public ResPanelApplicationTypeForYouIBot(ResPanelManager parent, InterfaceExtOperate extOperate, int step) {
        super(parent, extOperate, step);
    }

    @Override
    public void initType(int osType) {
        // Clearing first means repeated calls leave exactly these four entries, whatever the box
        // held before; osType is not consulted.
        cbApplicationType.removeAllItems();
        cbApplicationType.addItem(new ResObject("UserDefine", 15));
        cbApplicationType.insertItemAt(new ResObject("fleet", 87), 1);
        cbApplicationType.insertItemAt(new ResObject("tms", 88), 2);
        cbApplicationType.insertItemAt(new ResObject("fleet_tms", 89), 3);
        cbApplicationType.setVisible(true);
        lbApplicationType.setVisible(true);

        setApplicationType(15);
        pnlMain.updateUI();
    }

    @Override
    public void cbApplicationType_itemChanged(ItemEvent e) {
        // Deselect events skip the checkbox logic but still reach the base handler below.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            ResObject obj = (ResObject) e.getItem();
            if (obj == null) {
                return;
            }

            // only the user-defined type uses the full wizard
            switch (obj.tag_i) {
                case 15:
                    cbSimpleWizard.setSelected(false);
                    break;
                default:
                    cbSimpleWizard.setSelected(true);
                    break;
            }
        }
        // Runs for every event, after the checkbox has been updated, so the base logic sees the
        // new simple-wizard state.
        super.cbApplicationType_itemChanged(e);
    }

}
