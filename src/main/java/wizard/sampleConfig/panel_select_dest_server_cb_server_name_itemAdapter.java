/*
 * Passes item state changes of the server-name combo box to cb_server_name_itemStateChanged on the
 * destination server selection panel it was built with.
 */
package wizard.sampleConfig;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class panel_select_dest_server_cb_server_name_itemAdapter implements ItemListener {

    PanelSelectDestServer adaptee;

    panel_select_dest_server_cb_server_name_itemAdapter(PanelSelectDestServer adaptee) {
        this.adaptee = adaptee;
    }

    public void itemStateChanged(ItemEvent e) {
        adaptee.cb_server_name_itemStateChanged(e);
    }
}
