/*
 * Passes mouse-move events on the step tree to tr_step_mouseMoved of the wizard dialog given to
 * the constructor.
 */
package wizard.sampleConfig;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class dlg_wizard_tr_step_mouseMotionAdapter extends MouseMotionAdapter {

    DlgSampleConfigWizard adaptee;

    dlg_wizard_tr_step_mouseMotionAdapter(DlgSampleConfigWizard adaptee) {
        this.adaptee = adaptee;
    }

    public void mouseMoved(MouseEvent e) {
        adaptee.tr_step_mouseMoved(e);
    }
}
