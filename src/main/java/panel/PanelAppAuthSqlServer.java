/*
 * Collects a SQL Server data source login: an instance name that may be declared empty, a choice
 * between Windows and SQL Server authentication, and a user name and password that are used only
 * for the latter. jbInit builds a deep tree of nested panels and registers item listeners on the
 * SQL Server radio button and the empty-instance checkbox. put_components then groups the radio
 * buttons and calls both state handlers once with a null event, so the enabled fields match the
 * initial selections. The getters return null for whatever the current selections make unused, and
 * checkDataInvalid applies the same selection rules.
 */
package panel;

import Interface.InterfaceAuthApp;

import com.oblenia.swing.RPasswordField;
import com.oblenia.swing.RTextField2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

import language.GuiLanguageTools;

import util.RoseString;

/**
 * Description:SQL Server数据源认证校验
 */

public class PanelAppAuthSqlServer extends JPanel implements InterfaceAuthApp{
    private static final long serialVersionUID = 9211117356295135976L;


    private final int MAX_LENGTH = 128; // 最大输入长度
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    /**
     * Light gray top line, nested inside a darker one in thread to form a two-tone horizontal
     * separator.
     */
    Border inner = BorderFactory.createMatteBorder(1, 0, 0, 0,
            new Color(230, 230, 230));
    /**
     * Separator border placed on jPanel7, above the connection options, and on jPanel21, at the
     * bottom of the panel.
     */
    Border thread = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1, 0, 0, 0,
            new Color(146, 146, 146)), inner);
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel jPanel3 = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JPanel jPanel4 = new JPanel();
    BorderLayout borderLayout5 = new BorderLayout();
    JPanel jPanel5 = new JPanel();
    RTextField2 tf_instance = new RTextField2();
    RTextField2 tf_username = new RTextField2();
    RPasswordField tf_password = new RPasswordField();
    JPanel jPanel6 = new JPanel();
    BorderLayout borderLayout6 = new BorderLayout();
    JPanel jPanel7 = new JPanel();
    JPanel jPanel8 = new JPanel();
    JPanel jPanel9 = new JPanel();
    BorderLayout borderLayout8 = new BorderLayout();
    BorderLayout borderLayout9 = new BorderLayout();
    JPanel jPanel11 = new JPanel();
    BorderLayout borderLayout10 = new BorderLayout();
    /**
     * Heading shown before the radio buttons; it also appears in the language table below.
     */
    JLabel lb_conn_use = new JLabel();
    FlowLayout flowLayout1 = new FlowLayout();
    JPanel jPanel12 = new JPanel();
    BorderLayout borderLayout7 = new BorderLayout();
    JPanel jPanel13 = new JPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    JPanel jPanel14 = new JPanel();
    BorderLayout borderLayout11 = new BorderLayout();
    JPanel jPanel15 = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    JRadioButton rb_auth_win = new JRadioButton();
    JRadioButton rb_auth_sql = new JRadioButton();
    JPanel jPanel16 = new JPanel();
    BorderLayout borderLayout12 = new BorderLayout();
    JPanel jPanel17 = new JPanel();
    FlowLayout flowLayout3 = new FlowLayout();
    JPanel jPanel18 = new JPanel();
    BorderLayout borderLayout13 = new BorderLayout();
    JPanel jPanel19 = new JPanel();
    BorderLayout borderLayout14 = new BorderLayout();
    JPanel jPanel20 = new JPanel();
    BorderLayout borderLayout15 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel21 = new JPanel();
    JPanel jPanel22 = new JPanel();
    BorderLayout borderLayout16 = new BorderLayout();
    JPanel jPanel23 = new JPanel();
    JPanel jPanel24 = new JPanel();
    BorderLayout borderLayout17 = new BorderLayout();
    JLabel lb_password = new JLabel();
    JPanel jPanel25 = new JPanel();
    BorderLayout borderLayout18 = new BorderLayout();
    JPanel jPanel26 = new JPanel();
    JLabel lb_username = new JLabel();
    BorderLayout borderLayout19 = new BorderLayout();
    JPanel jPanel27 = new JPanel();
    BorderLayout borderLayout20 = new BorderLayout();
    BorderLayout borderLayout21 = new BorderLayout();
    /**
     * Checked means the data source has no instance name. It starts checked, so the instance field
     * starts disabled.
     */
    JCheckBox cb_null_instance = new JCheckBox();
    JPanel jPanel28 = new JPanel();
    JLabel lb_instance = new JLabel();
    JPanel jPanel29 = new JPanel();
    JLabel lb_image = new JLabel();
    BorderLayout borderLayout22 = new BorderLayout();
    BorderLayout borderLayout23 = new BorderLayout();
    BorderLayout borderLayout24 = new BorderLayout();


    /**
     * If jbInit fails, the trace is printed and put_components still runs against a possibly
     * half-built layout.
     */
    public PanelAppAuthSqlServer() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        put_components();
    }

    //Component initialization
    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        jPanel1.setLayout(borderLayout2);
        jPanel2.setLayout(borderLayout3);
        jPanel3.setLayout(borderLayout4);
        jPanel4.setLayout(borderLayout5);
        jPanel5.setLayout(borderLayout21);
        jPanel6.setLayout(borderLayout6);
        jPanel7.setBorder(thread);
        jPanel7.setLayout(flowLayout1);
        // 20 pixels separate the image column from the instance row.
        borderLayout4.setHgap(20);
        jPanel9.setLayout(borderLayout8);
        borderLayout5.setHgap(5);
        tf_instance.setText("");
        tf_instance.setMaxInputLength(MAX_LENGTH);
        jPanel8.setLayout(borderLayout9);
        jPanel11.setLayout(borderLayout10);
        lb_conn_use.setText("连接使用：");
        flowLayout1.setVgap(2);
        jPanel12.setLayout(borderLayout7);
        jPanel13.setLayout(flowLayout2);
        // jPanel13 holds no components, so under FlowLayout its preferred width is twice the hgap:
        // a 20-pixel indent before the radio buttons. jPanel17's hgap of 20 likewise gives a
        // 40-pixel indent before the login fields.
        flowLayout2.setHgap(10);
        jPanel14.setLayout(borderLayout11);
        jPanel15.setLayout(gridLayout1);
        rb_auth_win.setMnemonic('W');
        // Windows authentication is the initial choice, so the user name and password are disabled
        // once put_components has run.
        rb_auth_win.setSelected(true);
        rb_auth_win.setText("Windows身份验证(W)");
        rb_auth_sql.setMnemonic('Q');
        rb_auth_sql.setText("SQL Server身份验证(Q)");
        // The listener is on one radio button only: once the two are grouped, every switch between
        // them changes rb_auth_sql's state, so this one button sees both directions.
        rb_auth_sql.addItemListener(new
                panel_app_auth_sql_server_rb_auth_sql_itemAdapter(this));
        gridLayout1.setColumns(1);
        gridLayout1.setRows(2);
        jPanel16.setLayout(borderLayout12);
        jPanel17.setLayout(flowLayout3);
        flowLayout3.setHgap(20);
        jPanel18.setLayout(borderLayout13);
        jPanel19.setLayout(borderLayout14);
        jPanel20.setLayout(borderLayout15);
        borderLayout15.setVgap(5);
        borderLayout14.setVgap(8);
        borderLayout13.setHgap(5);
        // Prefilled user name, returned only when SQL Server authentication is selected.
        tf_username.setText("sa");
        tf_username.setMaxInputLength(MAX_LENGTH);
        tf_password.setMaxLength(MAX_LENGTH);
        jPanel1.setBorder(null);
        jPanel21.setLayout(borderLayout16);
        jPanel21.setBorder(thread);
        jPanel24.setLayout(borderLayout17);
        lb_password.setDisplayedMnemonic('P');
        lb_password.setLabelFor(tf_password);
        lb_password.setText("Password(P):");
        jPanel25.setLayout(borderLayout18);
        lb_username.setDisplayedMnemonic('U');
        lb_username.setLabelFor(tf_username);
        lb_username.setText("User Name(U):");
        jPanel26.setLayout(borderLayout19);
        jPanel27.setLayout(borderLayout20);
        borderLayout19.setVgap(2);
        cb_null_instance.setMnemonic('D');
        cb_null_instance.setSelected(true);
        cb_null_instance.setText("Empty Instance Name");
        cb_null_instance.addItemListener(new panel_app_auth_sql_server_cb_null_instance_itemAdapter(this));
        lb_instance.setDisplayedMnemonic('S');
        lb_instance.setLabelFor(tf_instance);
        lb_instance.setText("SQL Server(S):");
        lb_image.setEnabled(true);
        lb_image.setDebugGraphicsOptions(0);
        lb_image.setText("");
        jPanel23.setLayout(borderLayout22);
        jPanel29.setLayout(borderLayout23);
        jPanel28.setLayout(borderLayout24);
        // Layout tree: this panel holds jPanel1 (bottom separator) in SOUTH and jPanel2 in CENTER.
        // jPanel2 stacks jPanel3 (image column, instance label, field and checkbox) above jPanel6
        // (separator, connection heading, radio buttons and the user name and password grid).
        this.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jPanel21, BorderLayout.SOUTH);
        jPanel1.add(jPanel22, BorderLayout.NORTH);
        this.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jPanel3, BorderLayout.NORTH);
        jPanel3.add(jPanel4, BorderLayout.CENTER);
        jPanel4.add(jPanel5, BorderLayout.CENTER);
        jPanel5.add(tf_instance, BorderLayout.CENTER);
        jPanel5.add(cb_null_instance, BorderLayout.SOUTH);
        jPanel4.add(jPanel28, BorderLayout.WEST);
        jPanel28.add(lb_instance, BorderLayout.NORTH);
        jPanel2.add(jPanel6, BorderLayout.CENTER);
        jPanel6.add(jPanel7, BorderLayout.NORTH);
        jPanel6.add(jPanel8, BorderLayout.CENTER);
        jPanel3.add(jPanel9, BorderLayout.WEST);
        jPanel3.add(jPanel23, BorderLayout.SOUTH);
        jPanel8.add(jPanel11, BorderLayout.NORTH);
        jPanel11.add(lb_conn_use, BorderLayout.WEST);
        jPanel8.add(jPanel12, BorderLayout.CENTER);
        jPanel12.add(jPanel13, BorderLayout.WEST);
        jPanel12.add(jPanel14, BorderLayout.CENTER);
        jPanel14.add(jPanel15, BorderLayout.NORTH);
        jPanel15.add(rb_auth_win, null);
        jPanel15.add(rb_auth_sql, null);
        jPanel14.add(jPanel16, BorderLayout.CENTER);
        jPanel16.add(jPanel17, BorderLayout.WEST);
        jPanel16.add(jPanel18, BorderLayout.CENTER);
        // Labels and fields sit in separate columns with their own gaps: 2 and 8 pixels on the
        // label side, 5 on the field side. Changing one column's gaps moves its rows out of line
        // with the other column.
        jPanel18.add(jPanel19, BorderLayout.WEST);
        jPanel19.add(jPanel24, BorderLayout.CENTER);
        jPanel24.add(lb_password, BorderLayout.NORTH);
        jPanel18.add(jPanel20, BorderLayout.CENTER);
        jPanel20.add(tf_username, BorderLayout.NORTH);
        jPanel20.add(jPanel25, BorderLayout.CENTER);
        jPanel25.add(tf_password, BorderLayout.NORTH);
        jPanel19.add(jPanel26, BorderLayout.NORTH);
        jPanel26.add(lb_username, BorderLayout.CENTER);
        jPanel26.add(jPanel27, BorderLayout.NORTH);
        jPanel9.add(jPanel29, BorderLayout.CENTER);
        jPanel29.add(lb_image, BorderLayout.NORTH);

    }


    private void put_components() {
        // The group makes the two radio buttons mutually exclusive. It is built here, after jbInit
        // has already selected rb_auth_win.
        ButtonGroup bg = new ButtonGroup();
        bg.add(rb_auth_sql);
        bg.add(rb_auth_win);
        // The handlers ignore their event argument, so null is passed to apply the initial state;
        // with Windows selected, this disables the login labels and fields.
        rb_auth_sql_itemStateChanged(null);

        installMutiLanguage();
        // Runs last so the instance field is disabled to match the checked empty-instance box.
        cb_null_instance_itemStateChanged(null);
    }

    private void installMutiLanguage() {
        // Pairs each component with its language resource key. lb_instance has no entry and keeps
        // its English text.
        Object[][] list = {
                {this.cb_null_instance, "LB_NULL_INSTANCE_SQL"},
                {this.lb_conn_use, "LB_CONN_USE_SQL"},
                {this.lb_username, "LB_LOGON_USER_NAME"},
                {this.lb_password, "LB_LOGON_PASSWORD"},
                {this.rb_auth_sql, "RB_AUTH_BY_SQL_SQL"},
                {this.rb_auth_win, "RB_AUTH_BY_WIN_SQL"}
        };

        GuiLanguageTools.installMultiLanguage(list);
    }


    @Override
    public void addKeyRespondAdapter(java.awt.event.KeyAdapter keyAdapter) {
        // One adapter is registered on every input, including the checkbox and both radio buttons.
        tf_instance.addKeyListener(keyAdapter);
        tf_password.addKeyListener(keyAdapter);
        tf_username.addKeyListener(keyAdapter);
        cb_null_instance.addKeyListener(keyAdapter);
        rb_auth_sql.addKeyListener(keyAdapter);
        rb_auth_win.addKeyListener(keyAdapter);
    }


    @Override
    public void setModifyAppDs(boolean isModifyDs, String objName) {
        // In modify mode, objName decides the instance. An objName for which RoseString.isNull
        // holds selects the empty-instance box; otherwise the box is cleared and the name is
        // shown. Both controls are then locked. Outside modify mode, only the instance field is
        // re-enabled.
        if (isModifyDs) {
            if (RoseString.isNull(objName)) {
                cb_null_instance.setSelected(true);
            } else {
                cb_null_instance.setSelected(false);
                tf_instance.setText(objName);
            }
            tf_instance.setEnabled(false);
            cb_null_instance.setEnabled(false);
        } else {
            tf_instance.setEnabled(true);
        }
    }


    @Override
    public void setExampleStr(String str) {

    }


    @Override
    public void setAuthCode(int authCode) {

    }


    @Override
    public boolean checkDataInvalid(boolean showTipBox) {
        // A typed instance is required only when the empty-instance box is cleared; for example, a
        // cleared box with a blank field returns false.
        if (!cb_null_instance.isSelected() &&
                RoseString.isNull(tf_instance.getText())) {
            return false;
        }

        // A user name is required only under SQL Server authentication; the password may be empty.
        if (rb_auth_sql.isSelected() &&
                RoseString.isNull(tf_username.getText())) {
            return false;
        }
        return true;
    }


    @Override
    public int getAuthTypeCode() {
        // Returns 64 for Windows authentication and 16 for SQL Server authentication, the same 16
        // that the Oracle panel returns.
        if (rb_auth_win.isSelected()) {
            return 64;
        } else {
            return 16;
        }
    }


    @Override
    public String getObjectName() {
        // Null stands for no instance name; otherwise surrounding spaces are trimmed, so " srv1 "
        // becomes "srv1".
        if (cb_null_instance.isSelected()) {
            return null;
        }
        return tf_instance.getText().trim();
    }


    @Override
    public String getUserName() {
        // Null under Windows authentication, so the prefilled "sa" is not passed on. The name is
        // trimmed, but the password below is not.
        if (rb_auth_sql.isSelected()) {
            return tf_username.getText().trim();
        }
        return null;
    }


    @Override
    public String getPassword() {
        if (rb_auth_sql.isSelected()) {
            // The password characters are copied into a new String only for SQL Server
            // authentication.
            return new String(tf_password.getPassword());
        }
        return null;
    }


    @Override
    public String getMemoStr() {
        return null;
    }

    /**
     * Called from put_components with a null event, and the event is never read. Enabled and
     * editable are switched together for each login field.
     */
    void rb_auth_sql_itemStateChanged(ItemEvent e) {
        if (rb_auth_sql.isSelected()) {
            lb_password.setEnabled(true);
            lb_username.setEnabled(true);
            tf_password.setEnabled(true);
            tf_password.setEditable(true);
            tf_username.setEnabled(true);
            tf_username.setEditable(true);
            // Focus goes to the password field, leaving the prefilled user name in place.
            tf_password.requestFocus();
        } else {
            lb_password.setEnabled(false);
            lb_username.setEnabled(false);
            tf_password.setEnabled(false);
            tf_password.setEditable(false);
            tf_username.setEnabled(false);
            tf_username.setEditable(false);
        }

    }

    /**
     * Checked disables and locks the instance field; cleared unlocks it and moves focus there for
     * typing.
     */
    void cb_null_instance_itemStateChanged(ItemEvent e) {
        if (cb_null_instance.isSelected()) {
            tf_instance.setEnabled(false);
            tf_instance.setEditable(false);
        } else {
            tf_instance.setEnabled(true);
            tf_instance.setEditable(true);
            tf_instance.requestFocus();
        }
    }


    @Override
    public void initInstanceName(String instanceName) {
        // An instance name for which RoseString.isNull holds leaves the current text unchanged.
        if (!RoseString.isNull(instanceName)) {
            tf_instance.setText(instanceName);
        }
    }
}
