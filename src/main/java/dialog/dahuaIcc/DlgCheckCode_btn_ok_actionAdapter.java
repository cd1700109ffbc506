/*
 * Forwards the OK button's action events to btn_ok_actionPerformed of the
 * DlgConfirmProgressOnWebsite it was created for.
 */
package dialog.dahuaIcc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgCheckCode_btn_ok_actionAdapter implements ActionListener
{
    DlgConfirmProgressOnWebsite adaptee;

    DlgCheckCode_btn_ok_actionAdapter(DlgConfirmProgressOnWebsite adaptee)
    {
	this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
	adaptee.btn_ok_actionPerformed(e);
    }
}
