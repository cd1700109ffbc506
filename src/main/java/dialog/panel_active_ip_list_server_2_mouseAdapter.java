/*
 * Passes mouse presses on the second server list to DlgNewActiveIp.list_server_2_mousePressed of
 * the dialog it was created for.
 */
package dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class panel_active_ip_list_server_2_mouseAdapter extends MouseAdapter
{
    DlgNewActiveIp adaptee;

    panel_active_ip_list_server_2_mouseAdapter(DlgNewActiveIp adaptee)
    {
	this.adaptee = adaptee;
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
	adaptee.list_server_2_mousePressed(e);
    }
}
