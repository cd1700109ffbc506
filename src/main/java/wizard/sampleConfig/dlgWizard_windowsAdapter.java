/*
 * Passes window closing and closed events to the same-named methods of the wizard dialog given to
 * the constructor, so that dialog handles them.
 */
package wizard.sampleConfig;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window adapter.
 */

class dlgWizard_windowsAdapter extends WindowAdapter {

    DlgSampleConfigWizard adaptee;

    dlgWizard_windowsAdapter(DlgSampleConfigWizard adaptee) {
        this.adaptee = adaptee;
    }

    public void windowClosing(WindowEvent e) {
        adaptee.windowClosing(e);
    }

    public void windowClosed(WindowEvent e) {
        adaptee.windowClosed(e);
    }
}
