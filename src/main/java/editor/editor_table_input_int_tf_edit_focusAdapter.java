/*
 * Focus listener that holds an EditorTableInputInt, but its focusLost body is empty, so focus loss
 * triggers nothing.
 */
package editor;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class editor_table_input_int_tf_edit_focusAdapter extends FocusAdapter {
  EditorTableInputInt adaptee;

  editor_table_input_int_tf_edit_focusAdapter(EditorTableInputInt adaptee) {
    this.adaptee = adaptee;
  }
  public void focusLost(FocusEvent e) {
  }
}
