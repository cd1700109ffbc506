/*
 * Passes key presses on the second server list to DlgNewActiveIp.list_server_2_keyPressed of the
 * dialog it was created for.
 */
package dialog;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class panel_active_ip_list_server_2_keyAdapter extends KeyAdapter
{
    DlgNewActiveIp adaptee;

    panel_active_ip_list_server_2_keyAdapter(DlgNewActiveIp adaptee)
    {
	this.adaptee = adaptee;
    }

    @Override
    public void keyPressed(KeyEvent e)
    {
	adaptee.list_server_2_keyPressed(e);
    }
}
