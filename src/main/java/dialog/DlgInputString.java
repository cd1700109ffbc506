/*
 * Asks for one line of text in a modal dialog and hands the trimmed text to an
 * InputStringInterface callback, together with the flag given at construction so one callback can
 * tell several prompts apart. OK first asks the callback to validate the text, then to process it;
 * after a rejection the callback decides whether the dialog closes. Cancel, Escape and closing the
 * window only dispose, with no callback. responeKeyboardEvent maps Escape and Enter onto these
 * same handlers.
 */
package dialog;

import Interface.InputStringInterface;
import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RTextFieldForSun;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import language.GuiLanguageTools;

import sys.SysTools;

public class DlgInputString extends JDialog implements InterfaceKeyEvent {
    private static final long serialVersionUID = 2650191392746645825L;
    private InputStringInterface parent;
    /**
     * Holds -1 until the constructor stores the caller's value, which is then passed unchanged to
     * every callback.
     */
    private int flag = -1;

    /**
     * Builds the layout, attaches the window, button and component listeners, then stores the
     * callback and flag, localizes the buttons, sizes the dialog and sets the title from the
     * resource found under ResourceKey. The dialog is not yet shown, so no listener can fire
     * before parent is set.
     */
    public DlgInputString(Frame fm, String ResourceKey, InputStringInterface _parent,
                          int _flag) {
        super(fm);

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        SymWindow aSymWindow = new SymWindow();
        this.addWindowListener(aSymWindow);
        SymAction lSymAction = new SymAction();
        btn_cancel.addActionListener(lSymAction);
        btn_ok.addActionListener(lSymAction);
        SymComponent aSymComponent = new SymComponent();
        this.addComponentListener(aSymComponent);

        parent = _parent;
        flag = _flag;
        initMultiLanguage();
        put_components();
        setTitle(GuiLanguageTools.getResource(ResourceKey));
    }

    /**
     * The south strip holds OK and Cancel in a one-row grid with an 8 px gap, pushed to the east,
     * and the text field fills the middle area. The other FlowLayout panels (alignment 1 is
     * FlowLayout.CENTER) hold nothing and only pad the edges.
     */
    private void jbInit() throws Exception {

        setResizable(false);
        setModal(true);
        this.getContentPane().setLayout(new BorderLayout(0, 0));
        this.setVisible(false);

        JPanel1.setLayout(new BorderLayout(0, 0));

        btn_ok.setMnemonic('O');
        btn_cancel.setMnemonic('C');

        getContentPane().add(JPanel1, "South");

        JPanel8.setLayout(new BorderLayout(0, 0));
        JPanel1.add("East", JPanel8);
        JPanel2.setLayout(new GridLayout(1, 2, 8, 0));
        JPanel8.add("Center", JPanel2);
        btn_ok.setText("OK");
        btn_ok.setActionCommand("OK");

        JPanel2.add(btn_ok);
        btn_cancel.setText("Cancel");
        btn_cancel.setActionCommand("Cancel");

        JPanel2.add(btn_cancel);

        JPanel9.setLayout(new FlowLayout(1, 2, 5));
        JPanel8.add("East", JPanel9);
        JPanel10.setLayout(new FlowLayout(1, 5, 5));
        JPanel1.add("North", JPanel10);
        JPanel11.setLayout(new FlowLayout(1, 5, 5));
        JPanel1.add("South", JPanel11);
        JPanel3.setLayout(new BorderLayout(0, 0));

        getContentPane().add(JPanel3, "Center");
        JPanel4.setLayout(new FlowLayout(1, 5, 5));

        JPanel3.add("West", JPanel4);
        JPanel5.setLayout(new FlowLayout(1, 5, 5));

        JPanel3.add("East", JPanel5);
        JPanel6.setLayout(new FlowLayout(1, 5, 5));

        JPanel3.add("North", JPanel6);
        JPanel7.setLayout(new BorderLayout(0, 0));

        JPanel3.add("Center", JPanel7);

        JPanel7.add("Center", tf_string);
    }

    /**
     * The size is read before super.addNotify creates the native peer, because the window insets
     * are known only afterwards. The window then grows by the insets and each content-pane child
     * shifts by the top-left inset: for example, 200x50 with insets of 4 left, 4 right, 30 top and
     * 4 bottom becomes 208x84. fComponentsAdjusted limits this to the first call.
     */
    public void addNotify() {
        Dimension d = this.getSize();

        super.addNotify();
        if (fComponentsAdjusted)
            return;

        Insets ins = this.getInsets();

        this.setSize(ins.left + ins.right + d.width,
                     ins.top + ins.bottom + d.height);

        Component[] components = this.getContentPane().getComponents();

        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();

            p.translate(ins.left, ins.top);
            components[i].setLocation(p);
        }

        fComponentsAdjusted = true;
    }


    boolean fComponentsAdjusted = false;


    public void setVisible(boolean b) {
        super.setVisible(b);
    }


    class SymWindow extends java.awt.event.WindowAdapter {
        public void windowClosing(java.awt.event.WindowEvent event) {
            Object object = event.getSource();

            if (object == DlgInputString.this) {
                dlg_input_string_WindowClosing(event);
            }
        }
    }

    /**
     * Closing from the title bar behaves like Cancel: the dialog is disposed and the callback is
     * never told.
     */
    void dlg_input_string_WindowClosing(java.awt.event.WindowEvent event) {
        dispose();
    }

    JPanel JPanel1 = new JPanel();
    JPanel JPanel8 = new JPanel();
    JPanel JPanel2 = new JPanel();
    JButton btn_ok = new JButton();
    JButton btn_cancel = new JButton();
    JPanel JPanel9 = new JPanel();
    JPanel JPanel10 = new JPanel();
    JPanel JPanel11 = new JPanel();
    JPanel JPanel3 = new JPanel();
    JPanel JPanel4 = new JPanel();
    JPanel JPanel5 = new JPanel();
    JPanel JPanel6 = new JPanel();
    JPanel JPanel7 = new JPanel();
    RTextFieldForSun tf_string = new RTextFieldForSun();


    void initMultiLanguage() {
        Object[][] list = {
                { btn_ok, "BTN_OK" },
                { btn_cancel, "BTN_CANCEL" }
        };

        GuiLanguageTools.installMultiLanguage(list);
    }

    private void put_components() {
        SysTools.setDialogSize(this,236,51 );
    }

    class SymAction
            implements java.awt.event.ActionListener {
        public void actionPerformed(java.awt.event.ActionEvent event) {
            Object object = event.getSource();

            if (object == btn_cancel) {
                btnCancel_actionPerformed(event);
            } else if (object == btn_ok) {
                btnOk_actionPerformed(event);
            }
        }
    }

    /**
     * Prefills the field and selects all of it, so the first keystroke replaces the old value;
     * call it before showing, since setVisible on a modal dialog blocks.
     */
    public void initValue(String s) {
        tf_string.setText(s);
        tf_string.selectAll();
    }

    void btnCancel_actionPerformed(java.awt.event.ActionEvent event) {
        dispose();
    }

    /**
     * Blanks at both ends are trimmed before either callback sees the text. If validation fails,
     * DealInputEvent is never called. Whenever the text is rejected or DealInputEvent returns
     * false, InputInvalidDisposeDialog decides whether the dialog closes or stays open for another
     * try. The handler never reads its event, which lets the keyboard path pass null.
     */
    void btnOk_actionPerformed(java.awt.event.ActionEvent event) {
        String input = tf_string.getText();
        input = input.trim();

        if (!parent.checkInputStringValid(flag, input)) {
            if (parent.InputInvalidDisposeDialog(flag)) {
                dispose();
            }
            return;
        }

        if (parent.DealInputEvent(flag, input)) {
            dispose();
        } else {
            if(parent.InputInvalidDisposeDialog(flag)) {
                dispose();
            }
        }
    }

    class SymComponent extends java.awt.event.ComponentAdapter {
        public void componentShown(java.awt.event.ComponentEvent event) {
            Object object = event.getSource();

            if (object == DlgInputString.this) {
                dlgInputString_componentShown(event);
            }
        }
    }

    /**
     * Focus goes to the text field each time the dialog is shown, so the user can type without
     * clicking.
     */
    void dlgInputString_componentShown(java.awt.event.ComponentEvent event) {
        tf_string.requestFocus();
    }

    /**
     * Key releases are ignored, so a press and its release cannot both act. Enter on the Cancel
     * button cancels, and does nothing while OK is disabled. Otherwise focus moves to OK and the
     * OK handler is queued on the event thread, where it first waits 100 ms, so the text is read
     * after the events already pending.
     */
    @Override
    public void responeKeyboardEvent(int keyID, int keyCode, char keyChar,
                                     Object source) {
        if (keyID == KeyEvent.KEY_RELEASED) {
            return;
        }

        if (keyCode == KeyEvent.VK_ESCAPE) {
            this.btnCancel_actionPerformed(null);
        } else if (keyCode == KeyEvent.VK_ENTER) {

            if (source == btn_cancel) {
                this.btnCancel_actionPerformed(null);
            } else {
                if (btn_ok.isEnabled()) {
                    btn_ok.requestFocusInWindow();

                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {

                            try {

                                Thread.sleep(100);
                                btnOk_actionPerformed(null);

                            } catch (InterruptedException ie) {
                            }

                        }
                    });
                }
            }
        }
    }
}
