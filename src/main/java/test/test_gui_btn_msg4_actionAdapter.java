/*
 * Forwards each action event to btn_msg4_actionPerformed on the test_gui window stored in adaptee
 * at construction.
 */
package test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class test_gui_btn_msg4_actionAdapter implements ActionListener {
  test_gui adaptee;

  test_gui_btn_msg4_actionAdapter(test_gui adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btn_msg4_actionPerformed(e);
  }
}
