/*
 * KeyBoardListener that forwards each KeyEvent from KeyBoardRespond to tr_left_KeyBoardRespond on
 * the PanelDefineDsRule it was built with.
 */
package panel;

import com.oblenia.event.KeyBoardListener;

import java.awt.event.KeyEvent;

class panel_define_ds_rule_tr_left_keyBoardAdapterEx implements  KeyBoardListener{
  PanelDefineDsRule adaptee;

  panel_define_ds_rule_tr_left_keyBoardAdapterEx(PanelDefineDsRule adaptee) {
    this.adaptee = adaptee;
  }
  
  public void KeyBoardRespond(KeyEvent e) {
    adaptee.tr_left_KeyBoardRespond(e);
  }
}
