/*
 * KeyBoardListener that passes each KeyEvent received in KeyBoardRespond to
 * lt_right_KeyBoardRespond on the PanelDefineDsRule supplied at construction.
 */
package panel;

import com.oblenia.event.KeyBoardListener;

import java.awt.event.KeyEvent;

class panel_define_ds_rule_lt_right_keyBoardAdapterEx implements  KeyBoardListener{
  PanelDefineDsRule adaptee;

  panel_define_ds_rule_lt_right_keyBoardAdapterEx(PanelDefineDsRule adaptee) {
    this.adaptee = adaptee;
  }
  
  public void KeyBoardRespond(KeyEvent e) {
    adaptee.lt_right_KeyBoardRespond(e);
  }
}
