/*
 * Forwards the OK button's action events to DlgCheckCode.btn_ok_actionPerformed, which closes with
 * a confirmed result only while OK is enabled.
 */
package dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgCheckCode_btn_ok_actionAdapter implements ActionListener
{
    DlgCheckCode adaptee;

    DlgCheckCode_btn_ok_actionAdapter(DlgCheckCode adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {

        adaptee.btn_ok_actionPerformed(e);

    }
}
