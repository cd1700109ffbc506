/*
 * Swing panel that asks for an authorization string and a password, with an example line shown
 * above them, and answers InterfaceAuthApp queries from these fields. Labels sit in a west column
 * and the example text and input fields in a center column. Both columns use one-column grids, so
 * each label lines up with the component in the same row. setAuthCode records whether a password
 * is needed from one unit of the auth code.
 */
package panel;

import Interface.InterfaceAuthApp;

import com.oblenia.swing.RTextField2;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import language.GuiLanguageTools;

import struct.struct_app_auth_info;

public class PanelAppAuthExample extends JPanel implements InterfaceAuthApp {
	private static final long serialVersionUID = 8926869117457044702L;

	/**
	 * Set by setAuthCode from unit 1 of the auth code.
	 */
	boolean needPassword = true; // 是否需要密码信息.
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JLabel lb_example = new JLabel();
	JPanel jPanel4 = new JPanel();
	JLabel lb_auth_string = new JLabel();
	GridLayout gridLayout1 = new GridLayout();
	JLabel lb_verify_string = new JLabel();
	JLabel lb_password = new JLabel();
	GridLayout gridLayout2 = new GridLayout();
	RTextField2 tf_verify_string = new RTextField2();
	JPasswordField tf_password = new JPasswordField();

	/**
	 * A failure in jbInit is only printed, and put_components still runs.
	 */
	public PanelAppAuthExample() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		put_components();
	}

	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		lb_example.setDisplayedMnemonic('E');
		lb_example.setText("Example:");
		borderLayout1.setHgap(5);
		jPanel4.setLayout(gridLayout2);
		lb_auth_string.setText("InstanceName@username@<Win | SQLServer>");
		// A one-column grid with rows set to 0 adds one row per component, so the add order in
		// both panels must match: example, then password, then auth string.
		gridLayout1.setColumns(1);
		gridLayout1.setRows(0);
		gridLayout1.setVgap(5);
		lb_verify_string.setDisplayedMnemonic('S');
		lb_verify_string.setText("Auth String:");
		lb_password.setDisplayedMnemonic('P');
		lb_password.setText("Password:");
		gridLayout2.setColumns(1);
		gridLayout2.setRows(0);
		gridLayout2.setVgap(5);
		tf_verify_string.setText("");
		tf_password.setText("");
		this.add(jPanel1, BorderLayout.WEST);
		jPanel1.add(lb_example, null);
		jPanel1.add(lb_password, null);
		jPanel1.add(lb_verify_string, null);
		this.add(jPanel4, BorderLayout.CENTER);
		jPanel4.add(lb_auth_string, null);
		jPanel4.add(tf_password, null);
		jPanel4.add(tf_verify_string, null);
	}

	private void put_components() {
		tf_verify_string.setText("");
		installmutiLanguage();
	}

	/** 安装多语种 */
	private void installmutiLanguage() {
		// lb_auth_string is not in this list, so it keeps the example text set in jbInit or by
		// setExampleStr.
		Object[][] list = new Object[][] { { lb_example, "LB_EXAMPLE_APP_EXAMPLE" },
				{ lb_password, "LB_LOGON_PASSWORD" }, { lb_verify_string, "LB_VERIFY_STR_APP_EXAMPLE" } };
		GuiLanguageTools.installMultiLanguage(list);
	}

	/** 添加键盘事件. */
	public void addKeyRespondAdapter(KeyAdapter keyAdapter) {
		tf_password.addKeyListener(keyAdapter);
		tf_verify_string.addKeyListener(keyAdapter);
	}

	/** 设置example string. */
	@Override
	public void setExampleStr(String str) {
		// A null or empty string hides the example label and text. Otherwise only the text
		// changes, so a pair hidden earlier stays hidden.
		if (str == null || str.length() < 1) {
			lb_example.setVisible(false);
			lb_auth_string.setVisible(false);
		} else {
			lb_auth_string.setText(str);
		}
	}

	/** 设置授权码信息. */
	@Override
	public void setAuthCode(int authCode) {
		int res = struct_app_auth_info.getAuthUnit(authCode, 1);
		// A unit value of 1 or 3 requires a password; any other value clears the flag.
		if ((res == 1) || (res == 3)) {
			needPassword = true;
		} else {
			needPassword = false;
		}
	}

	public boolean checkDataInvalid(boolean showTipBox) {
		return true;
	}

	public int getAuthTypeCode() {
		return 1073741824;
	}

	public String getObjectName() {
		return null;
	}

	// 返回用户名信息.
	public String getUserName() {
		return tf_verify_string.getText();
	}

	// 返回密码信息.
	public String getPassword() {
		// Builds a new String from the field's char array on each call.
		return new String(tf_password.getPassword());
	}

	// 获取备注的文本信息.
	public String getMemoStr() {
		return null;
	}

	@Override
	public void setModifyAppDs(boolean needObjName, String objName) {
	}

	@Override
	public void initInstanceName(String instanceName) {
	}
}
