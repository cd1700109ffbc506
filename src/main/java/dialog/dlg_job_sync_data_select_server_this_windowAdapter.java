package dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Sends the window's opened and activated events to the dialog.
 */
class dlg_job_sync_data_select_server_this_windowAdapter extends WindowAdapter {
    DlgJobSyncDataSelectServer adaptee;

    dlg_job_sync_data_select_server_this_windowAdapter(DlgJobSyncDataSelectServer adaptee) {
        this.adaptee = adaptee;
    }

    public void windowOpened(WindowEvent e) {
        adaptee.this_windowOpened(e);
    }

    public void windowActivated(WindowEvent e) {
        adaptee.this_windowActivated(e);
    }
}
