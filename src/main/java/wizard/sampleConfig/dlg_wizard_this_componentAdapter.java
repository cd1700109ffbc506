/*
 * Passes the component-shown event to this_componentShown on the wizard dialog given to the
 * constructor, so the dialog can react when it appears.
 */
package wizard.sampleConfig;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class dlg_wizard_this_componentAdapter extends ComponentAdapter {

    DlgSampleConfigWizard adaptee;

    dlg_wizard_this_componentAdapter(DlgSampleConfigWizard adaptee) {
        this.adaptee = adaptee;
    }

    public void componentShown(ComponentEvent e) {
        adaptee.this_componentShown(e);
    }
}
