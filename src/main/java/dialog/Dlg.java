/*
 * Shows modal Swing message, confirm and input dialogs, built on JOptionPane with this class's own
 * buttons and line wrapping. The showConfirm, showMessage and show*Msg overloads first build the
 * text with getErrorMessage, which fills in parameters and can add an error code and its
 * description. They then call showOption. showOption makes JButton options for the option type,
 * wraps long text with formatMsg, and lets getOptions give those buttons mnemonics and
 * MycccActionListener handlers. It then shows a centered application-modal dialog through showDlg
 * and turns the chosen value into an int with getSelectedValue. showOption__ and showInput are
 * separate paths that keep the look and feel's own buttons.
 */
package dialog;

import config.LvGetComponents;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import language.GuiLanguage;
import language.GuiLanguageTools;

import query.InterfaceGetErrorStr;

import sun.font.FontDesignMetrics;

import sys.SysDefine;
import sys.SysTools;

import util.RoseString;
import util.RoseTools;

public class Dlg
    extends JOptionPane
{
    private static final long serialVersionUID = 1L;
    /**
     * Pixel width of one wrapped line in formatMsg. getStrLastIndex stops before the character
     * whose width reaches this total.
     */
    private static final int MESSAGE_MAX_LENGTH = 300;
    /**
     * Slack before wrapping starts: a message up to 300 + 100 = 400 pixels wide stays on one
     * unwrapped line.
     */
    private static final int MESSAGE_MAX_ALLOW_OUT_OF_RANGE = 100;

    /**
     * btnList is a JOptionPane option type such as YES_NO_OPTION. The int returned is what
     * getSelectedValue derives from the clicked button.
     */
    public static int showConfirm(Component parent, Object message, int errType, Object title, int btnList)
    {
        return showConfirm(parent, message, errType, title, QUESTION_MESSAGE, btnList);
    }

    public static int showConfirm(Component parent, Object message, int errType, Object title, int msgType, int btnList)
    {
        return showConfirm(parent, message, null, errType, title, msgType, btnList);
    }
    /**
     * No format parameters are passed, so the message text is used as is, plus the error suffix
     * when errType is nonzero.
     */
    public static void showMessage(Component parent, Object message, int errType, Object title, int msgType)
    {
        showMessage(parent, message, null,errType, title, msgType);
    }

    /**
     * Yes/No question with no error code. It returns YES_OPTION (0) for Yes, NO_OPTION (1) for No
     * and CLOSED_OPTION (-1) when the window is closed.
     */
    public static int showConfirm(Component parent, Object message)
    {
        return showConfirm(parent, message, 0, GuiLanguage.msgbox_title_query, QUESTION_MESSAGE, YES_NO_OPTION);
    }

    /**
     * An error code of 0 adds no suffix. showInfoMsg, showWarnMsg and showErrMsg differ only in
     * the title and the message type, which picks the icon.
     */
    public static void showInfoMsg(Component parent, Object message)
    {
        showMessage(parent, message, null, 0, GuiLanguage.msgbox_title_message, INFORMATION_MESSAGE);
    }

    public static void showWarnMsg(Component parent, Object message)
    {
        showMessage(parent, message, null, 0, GuiLanguage.msgbox_title_warn, WARNING_MESSAGE);
    }

    /**
     * For example, errType 12 with the text "Save failed" shows "Save failed [ Error:12
     * <description>] ".
     */
    public static void showErrMsg(Component parent, Object message, int errType)
    {
        showMessage(parent, message, null, errType, GuiLanguage.msgbox_title_error, ERROR_MESSAGE);
    }

    public static int showConfirm(Component parent, Object message, String[] paraList,int errType, Object title, int btnList)
    {
        return showConfirm(parent, message, paraList, errType, title, QUESTION_MESSAGE, btnList);
    }

    /**
     * Every confirm and message overload ends here. title.toString() throws NullPointerException
     * if title is null.
     */
    public static int showConfirm(Component parent, Object message, String[] paraList,
                                  int errType, Object title, int msgType, int btnList)
    {
        return showOption(parent, getErrorMessage(message,paraList,errType), title.toString(),btnList, msgType, null, null, null);
    }
    
    /**
     * DEFAULT_OPTION gets no buttons from getOptions, so the look and feel's OK button is used and
     * the result is discarded.
     */
    public static void showMessage(Component parent, Object message, String[] paraList,int errType, Object title, int msgType)
    {
        showOption(parent, getErrorMessage(message,paraList,errType), title.toString(),
        		DEFAULT_OPTION, msgType, null, null, null);
    }
    
    
    
    /**
     * Fills paraList into the message. A nonzero errType then appends " [ Error:<code> <text>] ",
     * with the text left out when no text is found.
     */
    public static String getErrorMessage(Object message, String[] paraList,int errType)
    {
    	// A null message becomes empty text, so the error suffix can still be shown on its own.
    	String stringMessage = message == null ? "" : message.toString();
    	stringMessage = RoseString.convertFormatString(stringMessage, paraList);
        if (errType != 0)
        {
            if (errType != 0)
            {
                // 系统Error。
                String errorStr = GuiLanguageTools.getResource(SysTools.getErrorKey(errType));
                // If the language resources have no text for the code, component 52 is asked for
                // it when that component exists.
                if (RoseString.isNull(errorStr))
                {
                    // A null result skips the lookup. An object that does not implement
                    // InterfaceGetErrorStr makes this cast throw ClassCastException.
                    InterfaceGetErrorStr interfaceError = (InterfaceGetErrorStr)LvGetComponents.getComponents(52);
                    if (interfaceError != null)
                    {
                        errorStr = interfaceError.getErrorStr(errType);
                    }
                }
                // With errType 7 and description "Disk full", the text "Copy" becomes "Copy [
                // Error:7 Disk full] ". With no description it becomes "Copy [ Error:7] ".
                stringMessage += " [ Error:" + errType;
                if (null != errorStr)
                {
                    stringMessage += " " + errorStr;
                }
                stringMessage += "] ";
            }
        }
        return stringMessage;
    }
    
    /**
     * Standard option dialog without formatMsg wrapping or custom buttons. It returns the index of
     * the chosen entry in options, or the Integer value the look and feel's button sets when
     * options is null.
     */
    public static int showOption__(Component parentComponent,
            Object message, String title, int optionType, int messageType,
            Icon icon, Object[] options, Object initialValue) throws HeadlessException 
    {
            JOptionPane pane = new JOptionPane(message, messageType, optionType, icon,
            		options, initialValue);

            pane.setInitialValue(initialValue);
            pane.setComponentOrientation(((parentComponent == null) ?
            		getRootFrame() : parentComponent).getComponentOrientation());

            // createDialog gives a dialog bound to the parent's window. Without a parent it uses
            // the shared root frame.
            JDialog dialog = pane.createDialog(parentComponent, title);

            pane.selectInitialValue();
            RoseTools.toCenter(dialog);
            dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
            dialog.pack();
            // The dialog is modal, so this call blocks until a button or the window's close box
            // hides the dialog.
            dialog.setVisible(true);

            Object selectedValue = pane.getValue();

            // A closed window leaves the value null, which gives CLOSED_OPTION (-1).
            if(selectedValue == null)
                return CLOSED_OPTION;
            if(options == null) {
                if(selectedValue instanceof Integer)
                    return ((Integer)selectedValue).intValue();
                return CLOSED_OPTION;
            }
            int counter = 0;
            int maxCounter = options.length;
            for(;counter < maxCounter; counter++) {
                // The value is the chosen option object itself, so its position in options is the
                // result.
                if(options[counter].equals(selectedValue))
                    return counter;
            }
            return CLOSED_OPTION;
    }
    
    /**
     * Without explicit options, buttons are built for the option type and the last button (No or
     * Cancel) becomes the default focus.
     */
    public static int showOption(Component parent, Object msg, String title, int optionType, int messageType,
            Icon icon, Object[] options, Object initialValue) throws HeadlessException
    {

        // For YES_NO_CANCEL_OPTION the three buttons Yes, No and Cancel are built here, and Cancel
        // becomes the initial value. For DEFAULT_OPTION getOptions returns null and the look and
        // feel supplies the buttons.
        if (null == options)
        {
            options = getOptions(optionType, null);
            if (null != options)
            {
                initialValue = options[options.length - 1];
            }
        }
        // msg must not be null, since toString is called on it; the text is wrapped by formatMsg.
        JOptionPane panel = new JOptionPane(formatMsg(msg.toString()), messageType, optionType, icon, options,
                initialValue);
        // This must come after the panel exists, because each listener keeps the panel so it can
        // set its value.
        initialOptionPanel(parent, panel, options, initialValue);
        // Returns only after the modal dialog is closed, so the panel's value is final when it is
        // read below.
        showDlg(parent, panel, title);

        // The same options array handed to the panel is passed in, so the index lookup finds the
        // clicked button.
        return getSelectedValue(panel, options);
    }

    private static void initialOptionPanel(Component parent, JOptionPane panel, Object[] options, Object initialValue)
    {
        // The parameters are overwritten here: mnemonics and listeners are added to the panel's
        // own buttons, and the last button is chosen again as the initial value.
        options = getOptions(panel.getOptionType(), panel);
        if (null != options)
        {
            initialValue = options[options.length - 1];
            panel.setInitialValue(initialValue);
        }
        if (null == parent)
        {
            // With no parent, the component orientation is taken from JOptionPane's shared root
            // frame.
            parent = getRootFrame();
        }
        panel.setComponentOrientation(parent.getComponentOrientation());
    }
    
    private static void showDlg(Component parent, JOptionPane panel, String title)
    {
        JDialog dlg = panel.createDialog(parent, title);
        RoseTools.toCenter(dlg);
        // APPLICATION_MODAL blocks input to every other window of the application while the dialog
        // is open.
        dlg.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        dlg.pack();
        // Blocks until the dialog is hidden. That happens when MycccActionListener sets a value or
        // the user closes the window.
        dlg.setVisible(true);
    }
    
    /**
     * When the options were built here, the index of the selected button is returned, except that
     * Cancel of OK_CANCEL gives CANCEL_OPTION. Closing the dialog gives CLOSED_OPTION.
     */
    private static int getSelectedValue(JOptionPane panel, Object[] options)
    {
        // The value is one of three things: the clicked JButton, set by MycccActionListener; an
        // Integer set by look-and-feel buttons; or null after the window is closed.
        Object selectedValue = panel.getValue();

        if (null == selectedValue)
        {
            return JOptionPane.CLOSED_OPTION;
        }
        if (null == options)
        {
            // This branch reads the panel's own options when the caller passed none. The selected
            // value is then compared with the localized button texts.
            options = panel.getOptions();
            if (null != options)
            {
                // The same default locale getOptions used for the button texts, so the strings
                // compared match.
                Locale locale = getDefaultLocale();

                // Button text is compared with the locale strings; anything that does not match
                // Yes, No or OK counts as CANCEL_OPTION.
                if (selectedValue.equals(UIManager.getString("OptionPane.yesButtonText", locale)))
                    return JOptionPane.YES_OPTION;
                if (selectedValue.equals(UIManager.getString("OptionPane.noButtonText", locale)))
                    return JOptionPane.NO_OPTION;
                if (selectedValue.equals(UIManager.getString("OptionPane.okButtonText", locale)))
                    return JOptionPane.YES_OPTION;
                return JOptionPane.CANCEL_OPTION;
            }
            // DEFAULT_OPTION dialogs come here. Their OK button leaves an Integer such as 0.
            if (selectedValue instanceof Integer)
            {
                return ((Integer)selectedValue).intValue();
            }
            return JOptionPane.CLOSED_OPTION;
        }

        // JButton.equals is identity, so only the exact button instance that was clicked matches.
        int counter = 0;
        int maxCounter = options.length;

        for (; counter < maxCounter; counter++)
        {
            if (options[counter].equals(selectedValue))
            {
                // Cancel is the second OK_CANCEL button, and index 1 would read as NO_OPTION.
                if (panel.getOptionType() == JOptionPane.OK_CANCEL_OPTION && counter == 1)
                {
                    return JOptionPane.CANCEL_OPTION;
                }
                return counter;
            }
        }

        return JOptionPane.CLOSED_OPTION;
    }

    /**
     * With a null panel this builds the buttons. With a panel it sets mnemonics and a
     * value-setting listener on the panel's existing buttons, and assumes their order is
     * yes/no/cancel or ok/cancel.
     */
    private static Object[] getOptions(int optionType, JOptionPane panel)
    {
        // Stays null for DEFAULT_OPTION and any other type not listed below.
        Object[] options = null;
        Locale locale = null;

        // Button texts and mnemonics both come from UIManager for this one locale.
        locale = getDefaultLocale();

        if (null == panel)
        {
            switch (optionType)
            {
                case JOptionPane.YES_NO_OPTION:
                    // Plain JButtons do not close the pane on their own; MycccActionListener,
                    // attached on the second pass, sets the pane value.
                    options = new JButton[2];
                    // For YES_NO_OPTION the result is two buttons: index 0 is Yes and index 1 is
                    // No, matching YES_OPTION and NO_OPTION.
                    options[0] = new JButton(UIManager.getString("OptionPane.yesButtonText", locale));
                    options[1] = new JButton(UIManager.getString("OptionPane.noButtonText", locale));
                    break;
                case JOptionPane.YES_NO_CANCEL_OPTION:
                    options = new JButton[3];
                    options[0] = new JButton(UIManager.getString("OptionPane.yesButtonText", locale));
                    options[1] = new JButton(UIManager.getString("OptionPane.noButtonText", locale));
                    options[2] = new JButton(UIManager.getString("OptionPane.cancelButtonText", locale));
                    break;
                case JOptionPane.OK_CANCEL_OPTION:
                    options = new JButton[2];
                    options[0] = new JButton(UIManager.getString("OptionPane.okButtonText", locale));
                    options[1] = new JButton(UIManager.getString("OptionPane.cancelButtonText", locale));
                    break;
                default:
                	break;
            }
        }
        else
        {
            // These are the same button objects built on the first pass, so listeners added here
            // act on the buttons the dialog shows.
            options = panel.getOptions();
            switch (optionType)
            {
                case JOptionPane.YES_NO_OPTION:
                    // Each element is cast to JButton, so this branch needs the panel's options to
                    // be JButtons in this order.
                    JButton yesButton = (JButton)options[0];
                    yesButton.setMnemonic(getMnemonic("OptionPane.yesButtonMnemonic", locale));
                    // Clicking Yes sets the value at index YES_OPTION (0), which getSelectedValue
                    // maps back to 0.
                    ActionListener l = new MycccActionListener(panel, JOptionPane.YES_OPTION);
                    yesButton.addActionListener(l);
                    JButton noButton = (JButton)options[1];
                    noButton.setMnemonic(getMnemonic("OptionPane.noButtonMnemonic", locale));
                    ActionListener l2 = new MycccActionListener(panel, JOptionPane.NO_OPTION);
                    noButton.addActionListener(l2);
                    break;
                case JOptionPane.YES_NO_CANCEL_OPTION:
                    JButton YES_NO_CANCEL_okButton = (JButton)options[0];
                    YES_NO_CANCEL_okButton.setMnemonic(getMnemonic("OptionPane.yesButtonMnemonic", locale));
                    ActionListener OK_ButtonListener = new MycccActionListener(panel, JOptionPane.YES_OPTION);
                    YES_NO_CANCEL_okButton.addActionListener(OK_ButtonListener);
                    JButton YES_NO_CANCEL_noButton = (JButton)options[1];
                    YES_NO_CANCEL_noButton.setMnemonic(getMnemonic("OptionPane.noButtonMnemonic", locale));
                    ActionListener NO_ButtonListener = new MycccActionListener(panel, JOptionPane.NO_OPTION);
                    YES_NO_CANCEL_noButton.addActionListener(NO_ButtonListener);
                    JButton YES_NO_CANCEL_cancelButton = (JButton)options[2];
                    YES_NO_CANCEL_cancelButton.setMnemonic(getMnemonic("OptionPane.cancelButtonMnemonic", locale));
                    // CANCEL_OPTION is 2, the index of the Cancel button in the three-button
                    // array.
                    ActionListener Cancel_ButtonListener = new MycccActionListener(panel, JOptionPane.CANCEL_OPTION);
                    YES_NO_CANCEL_cancelButton.addActionListener(Cancel_ButtonListener);
                    break;
                case JOptionPane.OK_CANCEL_OPTION:
                    JButton okButton = (JButton)options[0];
                    okButton.setMnemonic(getMnemonic("OptionPane.okButtonMnemonic", locale));
                    ActionListener OK_CANCEL = new MycccActionListener(panel, JOptionPane.YES_OPTION);
                    okButton.addActionListener(OK_CANCEL);
                    JButton cancelButton = (JButton)options[1];
                    cancelButton.setMnemonic(getMnemonic("OptionPane.cancelButtonMnemonic", locale));
                    // Cancel is given NO_OPTION as its index. With explicit options, that selects
                    // options[1], the Cancel button itself.
                    ActionListener OK_CANCELex = new MycccActionListener(panel, JOptionPane.NO_OPTION);
                    cancelButton.addActionListener(OK_CANCELex);
                    break;
                default:
                	break;
            }
        }
        return options;
    }

    /**
     * The value is read from the look-and-feel defaults for the given locale.
     */
    private static int getMnemonic(String key, Locale l)
    {
        // A mnemonic that is missing or not numeric becomes 0, meaning none is set.
        String value = (String)UIManager.get(key, l);

        if (value == null)
        {
            return 0;
        }
        try
        {
            // A value such as "89" gives the key code 89. Any 0 result leaves the button without a
            // mnemonic.
            return Integer.parseInt(value);
        }
        catch (NumberFormatException nfe)
        {
            return 0;
        }
    }

    /**
     * Shows a text field, or a choice list when selectionValues is given, and returns what was
     * entered. It returns null when nothing is committed.
     */
    public static Object showInput(Component parentComponent,
                                   Object message, String title, int messageType,
                                   Icon icon, Object[] selectionValues, Object initialSelectionValue)
        throws HeadlessException
    {

        // OK_CANCEL_OPTION with null options keeps the look and feel's own buttons. The message is
        // not wrapped by formatMsg.
        JOptionPane pane = new JOptionPane(message,  messageType,
                                           OK_CANCEL_OPTION, icon,
                                           null, null);

        pane.setWantsInput(true);
        pane.setSelectionValues(selectionValues);
        pane.setInitialSelectionValue(initialSelectionValue);
        pane.setComponentOrientation(((parentComponent == null) ?
                                          getRootFrame() : parentComponent).getComponentOrientation());

        JDialog dialog = pane.createDialog(parentComponent, title);
        // Moves keyboard focus to the input component or the initial button before the dialog
        // opens.
        pane.selectInitialValue();
        RoseTools.toCenter(dialog);
        dialog.pack();
        // Blocks until the modal dialog from createDialog is closed.
        dialog.setVisible(true);

        // Holds the text typed or the entry chosen, once OK commits it.
        Object value = pane.getInputValue();

        // UNINITIALIZED_VALUE means no input was committed, and it is returned as null.
        if (value == UNINITIALIZED_VALUE)
        {
            return null;
        }
        return value;
    }

    /**
     * Returns how many leading characters fit within 300 pixels. The character that reaches the
     * limit is left out. If the first character alone is 300 pixels or wider, the result is 0.
     */
    public static int getStrLastIndex(String desc, FontMetrics fm)
    {
        // With 10-pixel characters the total reaches 300 at index 29, so 29 characters (290
        // pixels) fit. Shorter text returns its full length, and empty text returns 0.
        int index = 0;
        int maxLen = 0;

        for (; index < desc.length(); index++)
        {
            int len = fm.charWidth(desc.charAt(index));
            maxLen += len;
            // The break happens before the increment, so the character that reached the limit is
            // not counted.
            if (maxLen >= MESSAGE_MAX_LENGTH)
            {
                break;
            }
        }
        return index;
    }

    public static Object formatMsg(String msg)
    {
        // Text that already has HTML markup is passed through unchanged.
        if (msg.indexOf("<html>") != -1)
            return msg;
        // The label carries the global font, and its metrics are used to measure the text.
        JLabel lbMsg = new JLabel();
        lbMsg.setFont(SysDefine.GLOABLE_FONT);
        FontMetrics fm = FontDesignMetrics.getMetrics(lbMsg.getFont());
        // fontLength 400
        if (fm.stringWidth(msg) <= MESSAGE_MAX_LENGTH+MESSAGE_MAX_ALLOW_OUT_OF_RANGE)
        {
            lbMsg.setText(msg);
            return lbMsg;
        }

        String tmp = "";
        int index = 0;
        // Swing renders label text that starts with <html> as HTML, so the <br/> tags below become
        // line breaks.
        StringBuilder result = new StringBuilder("<html><body>");
        tmp = new String(msg);

        // A 50-character message of 10-pixel characters is split into lines of 29 and 21
        // characters. The last chunk fits under 300 pixels and is taken whole.
        while (tmp.length() > 0)
        {
            String str;

            // If index is 0 the text never gets shorter, and this loop does not end.
            index = getStrLastIndex(tmp, fm);
            str = tmp.substring(0, index);
            result.append(str);
            result.append("<br/>");
            // Drops the chunk just appended, so each pass shortens the text by index characters.
            tmp = tmp.substring(index);
        }
        result.append("</body></html>");
        // Returns the label rather than a String, so JOptionPane shows this component as the
        // message.
        lbMsg.setText(result.toString());
        return lbMsg;
    }

    /**
     * Creates and returns a new <code>JButton</code> with the specified
     * properties.
     */
    private static class ButtonFactory
    {
        /**
         * Settings for one button, copied into a new JButton by createButton.
         */
        private String text;
        private int mnemonic;
        private Icon icon;
        /**
         * Zero or negative means no minimum width, and createButton then makes a plain JButton.
         */
        private int minimumWidth = -1;

        ButtonFactory(String text, int mnemonic, Icon icon, int minimumWidth)
        {
            this.text = text;
            this.mnemonic = mnemonic;
            this.icon = icon;
            this.minimumWidth = minimumWidth;
        }

        /**
         * Returns the button text, so a factory used as an option value shows and compares as its
         * text.
         */
        @Override
        public String toString()
        {
            return this.text;
        }

        @SuppressWarnings("serial")
        JButton createButton()
        {
            JButton button;

            // The minimum width applies only when it is positive.
            if (this.minimumWidth > 0)
            {
                button = new ConstrainedButton(this.text,
                                               this.minimumWidth);
            }
            else
            {
                button = new JButton(this.text);
            }
            if (this.icon != null)
            {
                button.setIcon(this.icon);
            }
            // A mnemonic of 0 means none, so setMnemonic is skipped.
            if (this.mnemonic != 0)
            {
                button.setMnemonic(this.mnemonic);
            }
            return button;
        }

        

        @SuppressWarnings("serial")
        private static class ConstrainedButton
            extends JButton
        {
            int minimumWidth;

            ConstrainedButton(String text, int minimumWidth)
            {
                super(text);
                this.minimumWidth = minimumWidth;
            }

            @Override
            public Dimension getMinimumSize()
            {
                // For example, a computed width of 60 with minimumWidth 80 returns 80. A width of
                // 95 stays 95.
                Dimension min = super.getMinimumSize();

                // Width never drops below minimumWidth, but the height is left as computed.
                min.width = Math.max(min.width, this.minimumWidth);
                return min;
            }

            @Override
            public Dimension getPreferredSize()
            {
                Dimension pref = super.getPreferredSize();

                // The same clamp is applied to the preferred size, so layouts that size by
                // preference also keep the width.
                pref.width = Math.max(pref.width, this.minimumWidth);
                return pref;
            }
        }

    }

    /**
     * An <code>ActionListener</code> that is responsible for selecting a new value.
     */
    static class MycccActionListener
        implements ActionListener
    {
        /**
         * The pane whose value this listener sets. A null pane makes actionPerformed do nothing.
         */
        JOptionPane optionPane;

        /**
         * Holds a JOptionPane result constant, 0, 1 or 2, which is also used as an index into the
         * pane's options.
         */
        int buttonIndex;

        public MycccActionListener(JOptionPane panel, int buttonIndex)
        {
            this.optionPane = panel;
            this.buttonIndex = buttonIndex;
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            // With no explicit options, Cancel in OK_CANCEL gets CANCEL_OPTION in place of index
            // 1; otherwise the button at buttonIndex becomes the value.
            if (this.optionPane != null)
            {
                int optionType = this.optionPane.getOptionType();
                // For the buttons built by getOptions this array is non-null, so the else branch
                // below runs.
                Object[] options = this.optionPane.getOptions();

                if (options == null)
                {
                    if (optionType == JOptionPane.OK_CANCEL_OPTION && this.buttonIndex == 1)
                    {
                        this.optionPane.setValue(JOptionPane.CANCEL_OPTION);
                    }
                    else
                    {
                        // The index is stored as an Integer value, the form getSelectedValue reads
                        // when there are no options.
                        this.optionPane.setValue(this.buttonIndex);
                    }
                }
                else
                {
                    // Setting the value fires the pane's value change, which hides the dialog
                    // created by createDialog. getSelectedValue then finds this button's index.
                    this.optionPane.setValue(options[this.buttonIndex]);
                }
            }
        }
    }

}
