/*
 * Forwards the Cancel button's action events to the btn_cancel_actionPerformed method of the
 * DlgCheckCode it holds.
 */
package dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgCheckCode_btn_cancel_actionAdapter implements ActionListener
{
    DlgCheckCode adaptee;

    DlgCheckCode_btn_cancel_actionAdapter(DlgCheckCode adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.btn_cancel_actionPerformed(e);
    }
}
