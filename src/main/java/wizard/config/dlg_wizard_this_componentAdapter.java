/*
 * Forwards component-shown events to the DlgWizard given at construction by calling its
 * this_componentShown.
 */
package wizard.config;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class dlg_wizard_this_componentAdapter
    extends ComponentAdapter
{
	DlgWizard adaptee;

	dlg_wizard_this_componentAdapter(DlgWizard adaptee)
    {
		this.adaptee = adaptee;
	}

	@Override
	public void componentShown(ComponentEvent e)
    {
		adaptee.this_componentShown(e);
	}
}
