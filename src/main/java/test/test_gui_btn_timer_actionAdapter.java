/*
 * Sends action events to btn_timer_actionPerformed of the test_gui kept in adaptee, starting a new
 * PRCCTimer.
 */
package test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class test_gui_btn_timer_actionAdapter implements ActionListener {
  test_gui adaptee;

  test_gui_btn_timer_actionAdapter(test_gui adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btn_timer_actionPerformed(e);
  }
}
