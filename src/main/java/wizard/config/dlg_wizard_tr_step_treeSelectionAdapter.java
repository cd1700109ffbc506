/*
 * Forwards tree selection changes to the DlgWizard given at construction by calling its
 * tr_step_valueChanged handler.
 */
package wizard.config;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class dlg_wizard_tr_step_treeSelectionAdapter
    implements TreeSelectionListener
{
	DlgWizard adaptee;

	dlg_wizard_tr_step_treeSelectionAdapter(DlgWizard adaptee)
    {
		this.adaptee = adaptee;
	}

	@Override
	public void valueChanged(TreeSelectionEvent e)
    {
		adaptee.tr_step_valueChanged(e);
	}
}
