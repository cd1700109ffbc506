/*
 * Forwards every ItemEvent it receives to the adaptee's cb_include_itemStateChanged, so an
 * EditorAttributesCell can use it as an ItemListener.
 */
package editor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class editor_attributes_cell_cb_include_itemAdapter implements ItemListener {
  EditorAttributesCell adaptee;

  editor_attributes_cell_cb_include_itemAdapter(EditorAttributesCell adaptee) {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e) {
    adaptee.cb_include_itemStateChanged(e);
  }
}
