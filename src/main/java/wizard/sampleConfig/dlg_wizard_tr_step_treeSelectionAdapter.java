/*
 * Passes selection changes in the step tree to tr_step_valueChanged of the wizard dialog given to
 * the constructor, which handles them itself.
 */
package wizard.sampleConfig;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class dlg_wizard_tr_step_treeSelectionAdapter implements TreeSelectionListener {

    DlgSampleConfigWizard adaptee;

    dlg_wizard_tr_step_treeSelectionAdapter(DlgSampleConfigWizard adaptee) {
        this.adaptee = adaptee;
    }

    public void valueChanged(TreeSelectionEvent e) {
        adaptee.tr_step_valueChanged(e);
    }
}
