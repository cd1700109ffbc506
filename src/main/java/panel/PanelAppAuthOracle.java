/*
 * Collects an Oracle data source login (user name, password and instance name) as a Swing form
 * implementing InterfaceAuthApp. The constructor builds the layout in jbInit and then attaches
 * language resources in put_components. A caller then reads the entered values through the
 * getters, can lock the instance field with setModifyAppDs, and can register one key adapter on
 * all three inputs.
 */
package panel;

import Interface.InterfaceAuthApp;

import com.oblenia.swing.RPasswordField;
import com.oblenia.swing.RTextField2;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;

import javax.swing.JLabel;
import javax.swing.JPanel;

import language.GuiLanguageTools;

import util.RoseString;

/**
 * Description: 数据源认证校验
 */
public class PanelAppAuthOracle extends JPanel implements InterfaceAuthApp{
    private static final long serialVersionUID = -8299114943767015979L;
    /**
     * Cap passed to the length setter of each of the three inputs.
     */
    private final int MAX_LENGTH = 128; // 最大输入长度
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JLabel lb_username = new JLabel();
    JPanel jPanel4 = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    JLabel lb_password = new JLabel();
    JLabel lb_instance = new JLabel();
    GridLayout gridLayout2 = new GridLayout();
    private RTextField2 tf_username = new RTextField2();
    private RTextField2 tf_sid = new RTextField2();
    private com.oblenia.swing.RPasswordField tf_password = new RPasswordField();

    /**
     * If jbInit fails, the trace is printed and put_components still runs on the partly built
     * form.
     */
    public PanelAppAuthOracle() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        put_components();
    }

    /**
     * Component initialization.
     */
    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        jPanel1.setLayout(gridLayout1);
        lb_username.setDisplayedMnemonic('U');
        lb_username.setLabelFor(tf_username);
        lb_username.setText("User Name:");
        jPanel4.setLayout(gridLayout2);
        borderLayout1.setHgap(5);
        borderLayout1.setVgap(0);
        tf_username.setText("");
        tf_username.setMaxInputLength(MAX_LENGTH);
        gridLayout1.setColumns(1);
        gridLayout1.setHgap(0);
        // Zero rows with one column lets the grid add one row per label. The 5-pixel vgap matches
        // gridLayout2, so each label stays level with its field.
        gridLayout1.setRows(0);
        gridLayout1.setVgap(5);
        lb_password.setDisplayedMnemonic('P');
        lb_password.setText("Password:");
        lb_instance.setDisplayedMnemonic('I');
        lb_instance.setText("Instance:");
        gridLayout2.setColumns(1);
        gridLayout2.setRows(0);
        gridLayout2.setVgap(5);
        tf_sid.setText("");
        tf_sid.setMaxInputLength(MAX_LENGTH);
        tf_password.setText("");
        tf_password.setMaxLength(MAX_LENGTH);
        // Labels and fields are added in the same order, which pairs them row by row; reordering
        // only one column would mislabel the fields.
        jPanel1.add(lb_username, null);
        jPanel1.add(lb_password, null);
        jPanel1.add(lb_instance, null);
        jPanel4.add(tf_username, null);
        jPanel4.add(tf_password, null);
        jPanel4.add(tf_sid, null);
        // labels on the left, fields in the middle, all pinned to the top
        JPanel plWrap = new JPanel();
        // WEST and CENTER share one height, and each grid splits that height into three equal
        // rows, which keeps the two columns aligned.
        plWrap.setLayout(new BorderLayout());
        plWrap.add(jPanel1, BorderLayout.WEST);
        plWrap.add(jPanel4, BorderLayout.CENTER);
        add(plWrap, BorderLayout.NORTH);
    }

    /**
     * 安装多语言支持
     */
    private void put_components() {
        installMutilLanguage();
        // Turns on input-method support for the password field so composed text can be typed into
        // it.
        tf_password.enableInputMethods(true);
    }

    private void installMutilLanguage() {
        Object[][] list = {
                {this.lb_username, "LB_LOGON_USER_NAME"},
                {this.lb_password, "LB_LOGON_PASSWORD"},
                {this.lb_instance, "LB_INSTANCE_NAME_ORACLE"}
        };

        GuiLanguageTools.installMultiLanguage(list);
    }

    @Override
    public void addKeyRespondAdapter(java.awt.event.KeyAdapter keyAdapter) {
        tf_password.addKeyListener(keyAdapter);
        tf_sid.addKeyListener(keyAdapter);
        tf_username.addKeyListener(keyAdapter);
    }


    @Override
    public void setModifyAppDs(boolean isModifyDs, String objName) {
        // In modify mode the instance comes from objName and is locked; otherwise the field is
        // unlocked but keeps its text.
        if (isModifyDs) {
            tf_sid.setText(objName);
            tf_sid.setEnabled(false);
        } else {
            tf_sid.setEnabled(true);
        }
    }

    @Override
    public void setAuthCode(int authCode) {

    }

    @Override
    public void setExampleStr(String str) {

    }


    @Override
    public boolean checkDataInvalid(boolean showTipBox) {
        // Only the user name is checked: the result is false when RoseString.isNull holds for it
        // and true otherwise.
        if (RoseString.isNull(tf_username.getText())) {
            return false;
        }
        return true;
    }


    @Override
    public int getAuthTypeCode() {
        // Fixed code; the SQL Server panel returns the same 16 for SQL Server authentication.
        return 16;
    }


    @Override
    public String getObjectName() {
        // Returned as typed, without trimming.
        return tf_sid.getText();
    }


    @Override
    public String getUserName() {
        return tf_username.getText();
    }


    @Override
    public String getPassword() {
        return new String(tf_password.getPassword());
    }


    @Override
    public String getMemoStr() {
        return null;
    }


    @Override
    public void initInstanceName(String instanceName) {
        // A name for which RoseString.isNull holds leaves the current text unchanged.
        if (!RoseString.isNull(instanceName)) {
            tf_sid.setText(instanceName);
        }
    }

}
