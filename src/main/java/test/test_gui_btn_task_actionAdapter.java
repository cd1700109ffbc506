/*
 * Hands each action event to btn_task_actionPerformed on the stored test_gui, which starts a
 * TaskTaker job.
 */
package test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class test_gui_btn_task_actionAdapter implements ActionListener {
  test_gui adaptee;

  test_gui_btn_task_actionAdapter(test_gui adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btn_task_actionPerformed(e);
  }
}
