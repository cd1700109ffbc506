/*
 * Modal dialog that checks a password change locally and then sends it to the server through
 * RoseSys.executeIOServerCommand with the CLIENT_CMD_MOD_PASSWD command. The caller builds it,
 * calls one of the initialize overloads, shows it, and then reads getOption. initialize stores the
 * server that doOk sends through, and it decides whether the target account row is shown. doOk
 * treats the visibility of that row as the sign that sysadm is logged on, and it uses the row's
 * selection to choose between a self change and a change to admin's password. A request that fails
 * any check or is refused leaves the dialog open for correction.
 */
package dialog;

import com.oblenia.swing.RDialog;
import com.oblenia.swing.RPasswordField;
import com.oblenia.swing.RTextFieldForSun;
import com.oblenia.util.RoseString;

import gui.GuiCenter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import language.GuiLanguageTools;

import server.IOServer;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructClientModPasswd;
import struct.struct_client_login;

import sys.RoseSys;
import sys.SysTools;

import util.RoseObject;

/**
 * Password change dialog; getOption returns 0 only after the server accepts the change, otherwise
 * 1.
 */
public class DlgModifyPassword extends RDialog implements ActionListener {

    private static final long serialVersionUID = 1L;
    /**
     * Upper bound on the trimmed new password length checked in doOk; the old password field is
     * also capped to this many characters.
     */
    public static final int MAX_PASSWORD_LEN = 64;
    /**
     * Lower bound on the trimmed new password length checked in doOk.
     */
    public static final int MIN_PASSWORD_LEN = 8;

    /**
     * Fixed account names; also compared as strings in initialize and doOk.
     */
    private RoseObject sysAdmin = new RoseObject("sysadm");
    private RoseObject admin = new RoseObject("admin");
    /**
     * audit is added to cbUsername, but it is never offered among the accounts sysadm may pick as
     * a target.
     */
    private RoseObject audit=new RoseObject("audit");
    private JLabel lbUsername = new JLabel();
    private JComboBox<RoseObject> cbUsername = new JComboBox<RoseObject>();
    /**
     * Its trimmed text is sent as the request username and must be non-empty for doOk to proceed.
     */
    private RTextFieldForSun rtfUsername = new RTextFieldForSun();

    private JLabel lbOldPassword = new JLabel();
    private RPasswordField rtfOldPassword = new RPasswordField();

    private JLabel lbNeedModifyUsername = new JLabel();
    /**
     * Filled only in the sysadm branch of initialize; doOk reads its visibility as the sign of
     * sysadm mode.
     */
    private JComboBox<RoseObject> cbNeedModifyUsername = new JComboBox<RoseObject>();

    private JLabel lbNewPassword = new JLabel();
    private RPasswordField rtfNewPassword = new RPasswordField();

    private JLabel lbConfirmNewPassword = new JLabel();
    private RPasswordField rtfConfirmNewPassword = new RPasswordField();

    private JButton btnOk = new JButton();
    private JButton btnCancel = new JButton();

    /**
     * Set by initialize; doOk sends the request through it and reads its name for the log entry.
     */
    private IOServer server;

    /**
     * Reported by getOption: 1 for a cancel or the window close box, 0 only after the server
     * accepted the change.
     */
    private int option = 1;

    /**
     * Because the dialog is modal, showing it blocks the caller until one of the dispose calls
     * runs.
     */
    public DlgModifyPassword(Window parentFrm) {
        super(parentFrm);
        setModal(true);
        setResizable(false);
        setLayout(new GridBagLayout());
        installComponents();
        initEvent();
        installMultiLanguage();
        // The size is set after the components and texts are installed; the sysadm branch of
        // initialize later enlarges it to 340 by 210.
        SysTools.setDialogSize(this, 340, 180);
    }

    private void initEvent() {
        btnOk.addActionListener(this);
        btnCancel.addActionListener(this);
    }

    private void installComponents() {
        cbUsername.addItem(sysAdmin);
        cbUsername.addItem(admin);
        cbUsername.addItem(audit);

        // The target account chooser is hidden by default and shown only when sysadm is logged on.
        lbNeedModifyUsername.setVisible(false);
        cbNeedModifyUsername.setVisible(false);

        // Only the old password field gets a length cap here; the new password length is checked
        // in doOk.
        rtfOldPassword.setMaxLength(MAX_PASSWORD_LEN);

        // Each label takes one cell and each field uses gridwidth 0 to end the row, so every row
        // pairs one label with one field.
        add(lbUsername, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                        1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(10, 10, 0, 0), 0, 0));

        // Only this field has horizontal weight, so the field column takes the extra width.
        add(rtfUsername, new GridBagConstraints(GridBagConstraints.RELATIVE,
                        GridBagConstraints.RELATIVE, 0,
                        1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(10, 0, 0, 10), 0, 0));

        add(lbOldPassword, new GridBagConstraints(
                        GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                        1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(10, 10, 0, 0), 0, 0));

        add(rtfOldPassword, new GridBagConstraints(
                        GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                        0, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(10, 0, 0, 10), 0, 0));

        // While hidden, this row takes no space, because GridBagLayout lays out only visible
        // components.
        add(lbNeedModifyUsername, new GridBagConstraints(
                        GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                        1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(10, 10, 0, 0), 0, 0));

        add(cbNeedModifyUsername, new GridBagConstraints(
                        GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                        0, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(10, 0, 0, 10), 0, 0));

        add(lbNewPassword, new GridBagConstraints(GridBagConstraints.RELATIVE,
                        GridBagConstraints.RELATIVE, 1,
                        1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(10, 10, 0, 0), 0, 0));

        add(rtfNewPassword, new GridBagConstraints(GridBagConstraints.RELATIVE,
                        GridBagConstraints.RELATIVE, 0,
                        1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(10, 0, 0, 10), 0, 0));

        add(lbConfirmNewPassword, new GridBagConstraints(
                        GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                        1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(10, 10, 0, 0), 0, 0));

        add(rtfConfirmNewPassword,
                        new GridBagConstraints(GridBagConstraints.RELATIVE,
                                        GridBagConstraints.RELATIVE, 0,
                                        1, 0.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(10, 0, 0, 10), 0, 0));

        JPanel plBtn = new JPanel();
        plBtn.setLayout(new GridBagLayout());
        // Horizontal weight together with the EAST anchor pushes both buttons to the right edge of
        // their panel.
        plBtn.add(btnOk, new GridBagConstraints(GridBagConstraints.RELATIVE,
                        GridBagConstraints.RELATIVE, 1,
                        1, 1.0, 1.0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 5), 0, 0));

        plBtn.add(btnCancel, new GridBagConstraints(GridBagConstraints.RELATIVE,
                        GridBagConstraints.RELATIVE, 0, 0, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(0, 5, 0, 10), 0, 0));

        // gridwidth 0 places the button panel on its own row across the full width of the dialog.
        add(plBtn, new GridBagConstraints(GridBagConstraints.RELATIVE,
                        GridBagConstraints.RELATIVE, 0, 0, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(10, 0, 0, 0), 0, 0));
    }

    private void installMultiLanguage() {
        // Each pair binds a component to the resource key from which GuiLanguageTools sets its
        // text.
        Object[][] list = {
                        { this, "DLG_MODIFY_PASSWORD_TITLE" },

                        { lbNeedModifyUsername, "LB_NEED_MODIFY_USERNAME" },
                        { lbUsername, "DLG_MODIFY_PASSWORD_LB_USER_NAME" },
                        { lbOldPassword, "DLG_MODIFY_PASSWORD_LB_OLD_PASSWORD" },
                        { lbNewPassword, "DLG_MODIFY_PASSWORD_LB_NEW_PASSWORD" },
                        { lbConfirmNewPassword,
                                        "DLG_MODIFY_PASSWORD_LB_CONFIRM_NEW_PASSWORD" },

                        { btnOk, "BTN_OK" }, { btnCancel, "BTN_CANCEL" },
        };

        GuiLanguageTools.installMultiLanguage(list);
    }


    /**
     * For a logged-on session the username field is fixed to the current account; without a logon
     * the field stays as the user left it.
     */
    public void initialize(IOServer server) {
        this.server = server;
        // Without a logon nothing is filled in or locked, so the username field stays editable.
        if (server.get_logon_model().is_logon()) {
            String username = this.server.get_logon_model().get_username();
            if (RoseString.isEqual(username, "admin")) {
                this.rtfUsername.setText("admin");
            } else if (RoseString.isEqual(username, "sysadm")) {
                this.rtfUsername.setText("sysadm");
                this.lbNeedModifyUsername.setVisible(true);
                this.cbNeedModifyUsername.setVisible(true);
                // sysadm may target itself or admin; index 0 makes sysadm the default, which doOk
                // handles as a self change.
                this.cbNeedModifyUsername.addItem(sysAdmin);
                this.cbNeedModifyUsername.addItem(admin);
                this.cbNeedModifyUsername.setSelectedIndex(0);
                // The dialog is made taller to fit the extra target account row.
                SysTools.setDialogSize(this, 340, 210);
            }
            else if(RoseString.isEqual(username, "audit")){
                this.rtfUsername.setText("audit");
            }
            // If the logged-on name is none of the three accounts, the field stays empty but is
            // still disabled, so doOk stops at its first check.
            this.rtfUsername.setEnabled(false);
            this.cbUsername.setEnabled(false);
        }
    }

    /**
     * An empty username falls back to the logon-based setup; otherwise the given name is shown and
     * locked.
     */
    public void  initialize(IOServer server, String username) {
        this.server = server;
        if (RoseString.IsNull(username)) {
            initialize(server);
        } else {
            // An explicit name never shows the target account row, so doOk always sends a self
            // change for this setup.
            this.rtfUsername.setEnabled(false);
            this.rtfUsername.setText(username);
        }
    }

    /**
     * The checks run in a fixed order, and the first one that fails shows a message and returns
     * without touching option.
     */
    private void doOk() {

        // Username and old password must be non-empty after trimming.
        if ((RoseString.IsNull(this.rtfUsername.getText().trim()))
                        || (RoseString.IsNull(this.rtfOldPassword.getText()
                                        .trim()))) {
            Dlg.showErrMsg(
                            this,
                            GuiLanguageTools
                                            .getResource("MSGBOX_USER_OR_PASSWORD_CANT_BE_NOT_NULL"),
                            0);
            return;
        }

        // Length is counted after trimming, so with the bounds 8 and 64 a 7-character password is
        // rejected and a 64-character one is accepted.
        if ((this.rtfNewPassword.getText().trim().length() < MIN_PASSWORD_LEN)
                        || (this.rtfNewPassword.getText().trim().length() > MAX_PASSWORD_LEN)) {
            Dlg.showErrMsg(
                            this,
                            RoseString
                                            .convertFormatString(
                                                            GuiLanguageTools
                                                                            .getResource("MSGBOX_PASS_WORD_LENGTH_ERROR"),
                                                            new String[] {
                                                                            String.valueOf(MIN_PASSWORD_LEN),
                                                                            String.valueOf(MAX_PASSWORD_LEN) }), 0);
            return;
        }

        // The lookahead rejects all digits, all letters or all listed symbols; \w also admits the
        // underscore. For example "abc12345" passes and "12345678" fails.
        String regex="(?!^(\\d+|[a-zA-Z]+|[~!@#$%^&*?-]+)$)^[\\w~!@#$%^&*?-]+$";//不能全为数字、全为字母或全为特殊字符
        // Pattern.matches must match the whole text: "Pass#123" passes, but "pass word1" fails
        // because the space is outside the allowed class, and "________" passes because
        // underscores are in none of the rejected groups.
        String text = this.rtfNewPassword.getText().trim();
        if (!Pattern.matches(regex, text)) {
            Dlg.showErrMsg(this,
                    GuiLanguageTools.getResource("MSGBOX_PASS_WORD_FORMAT_ERROR"), 0);
            return;
        }

        // Compared after trimming, the same way the values are sent.
        if (!RoseString.isEqual(this.rtfNewPassword.getText().trim(),
                this.rtfConfirmNewPassword.getText().trim())) {
            Dlg.showErrMsg(
                            this,
                            GuiLanguageTools
                                            .getResource("MSGBOX_PASSWORD_NOT_EQUAL_CONFIRM_PASSWORD"),
                            0);
            return;
        }

        // 修改他人密码时允许新旧密码相同
        if (!(this.cbNeedModifyUsername.isVisible()
                        && !RoseString.isEqual(((RoseObject) this.cbNeedModifyUsername
                                        .getSelectedItem()).tag_s, "sysadm"))
                        && RoseString.isEqual(this.rtfNewPassword.getText().trim(),
                        this.rtfOldPassword.getText().trim())) {
            // Reached when the new password equals the old one in any case except sysadm changing
            // admin's password, which includes sysadm choosing itself as the target.
            Dlg.showErrMsg(this,
                            GuiLanguageTools
                                            .getResource("MSGBOX_OLD_EQUAL_NEW_PADDWORD"), 0);
            return;
        }
        // Used only for the information log, never sent to the server.
        String username = "";
        StructClientModPasswd modPasswd = new StructClientModPasswd();
        // Changing admin's password as sysadm marks the request as not for self; the label used
        // for the log becomes admin.
        if (this.cbNeedModifyUsername.isVisible()
                        && !RoseString.isEqual(((RoseObject) this.cbNeedModifyUsername
                                        .getSelectedItem()).tag_s, "sysadm")) {
            // This branch is taken only when sysadm picked admin, the one other target offered.
            username = "admin";
            modPasswd.setModifself(false);
        } else {
            // For a self change, the log name matches the username sent.
            username = this.rtfUsername.getText().trim();
            modPasswd.setModifself(true);
        }
        // The logged-on name, not the target, is sent as the username; the target is expressed
        // only through the modifself flag.
        modPasswd.setUsername(this.rtfUsername.getText().trim());
        // The old password is sent trimmed, together with the username set above.
        modPasswd.setOldpasswd(this.rtfOldPassword.getText().trim());
        modPasswd.setNewpasswd(this.rtfNewPassword.getText().trim());
        // A command failure and a server refusal in the returned login struct are both reported
        // and keep the dialog open.
        PrServerCmdResult result = RoseSys.executeIOServerCommand(PrServerCmd.CLIENT_CMD_MOD_PASSWD,
                        modPasswd, server);
        // A failed command passes its error to the message; the server's answer is not examined.
        if (result.isFailed()) {
            Dlg.showErrMsg(this, GuiLanguageTools
                            .getResource("MSGBOX_MODIFY_PASSWORD_FAILED"),
                            result.getError());
            return;
        } else {
            // The server's reply to this command is read as a login struct, and its logon flag
            // reports whether the change was accepted.
            struct_client_login login = (struct_client_login) result.getObject();
            if (!login.isLogonSuccess()) {
                // The server's own error description is shown as it is.
                Dlg.showErrMsg(this, login.getErrorDesc(), 0);
                return;
            }
        }

        // Logged with the target account name, which is admin when sysadm changed admin's
        // password.
        GuiCenter.addInformationLog(true, 210, 0,
                        new String[] { username }, server.getServerName(), null);
        // option is set to 0 only on this success path; cancel leaves it at 1.
        option = 0;
        // Hiding and disposing ends the modal wait, so the caller sees option 0.
        this.setVisible(false);
        dispose();
    }

    /**
     * Read after the modal dialog returns: 0 means the server accepted the change, and 1 means any
     * other outcome.
     */
    public int getOption() {
        return option;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Buttons are told apart by their source object, so their action commands are not used.
        Object src = e.getSource();
        if (src == btnOk) {
            doOk();
        } else if (src == btnCancel) {
            // Cancel only closes the dialog, leaving option at 1 and sending nothing.
            setVisible(false);
            dispose();
        }
    }

}
