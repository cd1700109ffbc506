/*
 * Forwards each action event it receives to the DlgJobSyncDataSelectServer given at construction,
 * by calling its btn_cancel_actionPerformed handler method.
 */
package dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class dlg_job_sync_data_select_server_btn_cancel_actionAdapter implements ActionListener {
  DlgJobSyncDataSelectServer adaptee;

  dlg_job_sync_data_select_server_btn_cancel_actionAdapter(DlgJobSyncDataSelectServer adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btn_cancel_actionPerformed(e);
  }
}
