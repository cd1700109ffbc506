/*
 * Focus listener holding the ResEditorTableInputInt it is built for; its focus-lost handler takes
 * no action.
 */
package rose.res.editor;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class editor_table_input_int_tf_edit_focusAdapter extends FocusAdapter
{
    ResEditorTableInputInt adaptee;

    editor_table_input_int_tf_edit_focusAdapter(ResEditorTableInputInt adaptee)
    {
        this.adaptee = adaptee;
    }

    public void focusLost(FocusEvent e)
    {
    }
}
