package dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Sends the window's opened and activated events to the dialog.
 */
class DlgCheckCode_this_windowAdapter extends WindowAdapter
{
    DlgCheckCode adaptee;

    DlgCheckCode_this_windowAdapter(DlgCheckCode adaptee)
    {
        this.adaptee = adaptee;
    }

    public void windowOpened(WindowEvent e)
    {
        adaptee.this_windowOpened(e);
    }

    public void windowActivated(WindowEvent e)
    {
        adaptee.this_windowActivated(e);
    }
}
