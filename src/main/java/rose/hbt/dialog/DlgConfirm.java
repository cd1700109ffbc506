/*
 * Shows a modal confirmation dialog that enables OK only after the user retypes a short random
 * code. During construction, installComponents lays out the widgets and updateComponents generates
 * the code, writes it into a localized prompt through convertFormatString, and wires the
 * listeners. Each edit of the text field re-runs tfValueChange, which enables OK only on an exact
 * match. OK sets isConfirmed and disposes; Cancel only disposes, so callers read isConfirmed after
 * the modal dialog closes.
 */
package rose.hbt.dialog;

import com.oblenia.swing.RDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import rose.hbt.util.HbtComponentFactory;
import rose.hbt.util.HbtLanguage;

public class DlgConfirm extends RDialog implements ActionListener {

    private static final long serialVersionUID = 1L;

    /**
     * Widgets come from HbtComponentFactory and are cast to the requested type; these fields are
     * filled before the constructor body calls init.
     */
    private RLabel lbDesc = (RLabel) HbtComponentFactory.getComponent(RLabel.class);
    private JTextField tfCheckCode = (JTextField) HbtComponentFactory.getComponent(JTextField.class);
    private JButton btnOK = (JButton) HbtComponentFactory.getComponent(JButton.class);
    private JButton btnCancel = (JButton) HbtComponentFactory.getComponent(JButton.class);
    private RLabel lbInputDesc = (RLabel) HbtComponentFactory.getComponent(RLabel.class);

    private String desc = null;
    /**
     * Set once in updateComponents and null until then.
     */
    private String checkCode = null;
    /**
     * Becomes true only when OK is pressed; Cancel or closing the window leaves it false.
     */
    private boolean isConfirmed = false;
    /**
     * constructor.
     *
     * @param parent parent Component
     * @param desc   description
     * @param title  title
     */
    public DlgConfirm(Window parent, String desc, String title) {
        super(parent);
        this.desc = desc;
        init(title);
    }

    /**
     * initialization.
     *
     * @param title dialog title
     */

    private void init(String title) {

        // Components are added before they are configured; the size is then fixed at 300 by 150
        // and resizing is turned off.
        installComponents();
        updateComponents();

        this.setModal(true);
        this.setResizable(false);

        setSize(300, 150);
        // A null title keeps whatever title RDialog set.
        if (null != title) {
            setTitle(title);
        }
    }


    public void actionPerformed(ActionEvent e) {

        // Both buttons register this same listener, so the event source picks the branch.
        if (e.getSource() == btnOK) {
            isConfirmed = true;
            dispose();
        } else if (e.getSource() == btnCancel) {
            dispose();
        }
    }

    public boolean isConfirmed() {
        return isConfirmed;
    }


    /**
     * lbDesc reads desc only inside updateComponents, which runs from the constructor.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    private void tfValueChange() {
        // The match uses trimmed text and is case-sensitive: for code "AB3K", " AB3K " enables OK
        // but "ab3k" does not.
        String tfValue = tfCheckCode.getText().trim();
        btnOK.setEnabled(null != tfValue && tfValue.equals(checkCode));
    }

    private void installComponents() {

        this.setLayout(new GridBagLayout());

        // Here -1 means RELATIVE placement and a width of 0 means REMAINDER, which ends the row,
        // so the description fills the first row.
        add(lbDesc, new GridBagConstraints(-1, -1, 0, 1, 0, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));

        JPanel pnlCheckCode = (JPanel) HbtComponentFactory.getComponent(JPanel.class);
        pnlCheckCode.setLayout(new GridBagLayout());

        pnlCheckCode.add(lbInputDesc, new GridBagConstraints(-1, -1, 2, 1, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
        pnlCheckCode.add(tfCheckCode, new GridBagConstraints(-1, -1, 0, 1, 0, 1, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), 0, 0));

        add(pnlCheckCode, new GridBagConstraints(-1, -1, 0, 1, 0, 1, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 0, 10), 0, 0));

        // OK takes all horizontal weight and anchors east, pushing both buttons to the right edge;
        // Cancel ends the last row.
        add(btnOK, new GridBagConstraints(-1, -1, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 10, 5), 0, 0));
        add(btnCancel, new GridBagConstraints(-1, -1, 0, 0, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 10, 10), 0, 0));
    }

    public String getRandomString() {
        String result = "";
        // Seeded with the current time, so two dialogs created in the same millisecond get the
        // same code.
        java.util.Random random = new java.util.Random(System.currentTimeMillis());
        for (int i = 0; i < 4; i++) {
            // nextInt can be negative, so the remainder lies in -35..35 and abs folds it into
            // 0..35.
            int num = random.nextInt() % 36;
            num = Math.abs(num);
            char c;
            // 1..9 become '1'..'9'; 10..35 plus 55 become 'A'..'Z', e.g. 12 gives 67, which is
            // 'C'.
            if (num > 0 && num <= 9) {
                c = (char) (48 + num);
            } else {
                num += 55;
                c = (char) num;
            }
            // 'O' and 'I' are replaced by 'A', which keeps them out of the code.
            if (c == 0x30 || c == 0x4f || c == 0x01 || c == 0x49) {
                c = 0x41;
            }
            result = result + c;
        }
        return result;
    }

    private void updateComponents() {
        lbDesc.setForeground(Color.red);


        // The code must exist before the prompt is built and before typing can trigger
        // tfValueChange.
        checkCode = getRandomString();
        String[] code = {checkCode};
        String codeDesc = convertFormatString(HbtLanguage.checkCode.tag_s, code);
        lbInputDesc.setText(codeDesc);
        lbInputDesc.setFocusable(true);
        lbInputDesc.setLineWrap(false);


        lbDesc.setText(desc);

        lbDesc.setFocusable(true);
        lbDesc.setColumns(33);

        tfCheckCode.setPreferredSize(new Dimension(100, 22));
        tfCheckCode.getDocument().addDocumentListener(new TFValueChangeListener());

        btnOK.setMnemonic('O');
        // OK stays disabled until the field matches the code.
        btnOK.setEnabled(false);
        btnOK.addActionListener(this);
        btnOK.setText(HbtLanguage.hbtOk.tag_s);

        btnCancel.setMnemonic('C');
        btnCancel.addActionListener(this);
        btnCancel.setText(HbtLanguage.hbtCancel.tag_s);

        btnOK.setMaximumSize(new Dimension(240, 25));
        btnOK.setMinimumSize(new Dimension(78, 25));
        btnOK.setPreferredSize(new Dimension(88, 25));
        btnCancel.setMaximumSize(new Dimension(240, 25));
        btnCancel.setMinimumSize(new Dimension(78, 25));
        btnCancel.setPreferredSize(new Dimension(88, 25));
    }

    public boolean isNull(String string) {
        return string == null ? true : string.trim().length() == 0;
    }

    /**
     * Replaces %1 to %9 with paramList[0] to paramList[8] and copies any other % as is. Example:
     * "Code %1" with {"AB3K"} finds % at 5, appends "Code ", reads '1', appends "AB3K", and pos
     * reaches 7, which ends the loop.
     */
    public String convertFormatString(final String srcString, String[] paramList) {
        int pos = 0;
        int index = 0;
        int maxParamIndex = -1;
        StringBuilder resString = new StringBuilder();

        if (!isNull(srcString)) {
            int length = srcString.length();

            do {
                index = srcString.indexOf("%", pos);

                if (index < 0) {
                    resString.append(srcString.substring(pos));

                    break;
                }

                if (index > 0) { // get a normal char which before "%"
                    resString.append(srcString.substring(pos, index));
                }

                // A % in the last position has no digit after it and is copied literally.
                if ((index + 1) >= length) {
                    // trailing "%": text before it is already appended
                    resString.append(srcString.substring(index));

                    break;
                }

                char ch = srcString.charAt(index + 1);

                // pos moves to the %, then past the digit below, then past the current char in the
                // loop condition.
                pos = index;

                if ((ch >= 0x31) && (ch <= 0x39)) {
                    int paramIndex = ch - 0x31;

                    maxParamIndex = Math.max(paramIndex, maxParamIndex);
                    pos++;
                    resString.append(getParam(paramIndex, paramList));
                } else {
                    resString.append(srcString.charAt(index));
                }
            } while ((++pos) < length);

            // Parameters beyond the highest placeholder used are appended, each after ";", e.g.
            // "%1" with {"a","b"} gives "a;b".
            if (null != paramList) {
                for (index = maxParamIndex + 1; index < paramList.length; index++) {
                    resString.append(";").append(paramList[index]);
                }
            }

            return resString.toString();
        }

        // A null or blank template gives an empty string.
        return "";
    }

    private String getParam(int index, String[] paramList) {
        if (paramList != null && index < paramList.length) {
            return paramList[index];
        }

        // A placeholder with no matching parameter becomes a single space.
        return " ";
    }

    /**
     * All three document events re-run the match, so typing, deleting and pasting each update OK.
     */
    private class TFValueChangeListener implements DocumentListener {
        public void insertUpdate(DocumentEvent documentEvent) {
            tfValueChange();
        }

        public void removeUpdate(DocumentEvent documentEvent) {
            tfValueChange();
        }

        public void changedUpdate(DocumentEvent documentEvent) {
            tfValueChange();
        }
    }
}
