package evvoZo;

import base.InterfaceExtExec;

import command.LvCmdId;

import component.LvComponents;

import config.InterfaceConfigLog;

import extend.lvComponent.LvComponentFactory;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import torvoLin.TorvoLin;
import torvoLin.TorvoLinTools;

import valteVik.ValteVikEventDllMsgUMSParam;
import valteVik.ValteVikEventDllMsgUMSTest;
import valteVik.ValteVikEventDllSendTest;
import valteVik.ValteVikSendData;

import telraNix.LvString;
import telraNix.LvTools;

/**
 * UMS 设置面板<br>
 * Notices are written into a table of a database; this panel holds the database server, login,
 * database and table, and optionally a named instance.
 */
public class EvvoZoUMSSet {
	/** 发送UMS 复选框 */
	private JCheckBox cbSendUMS = (JCheckBox) LvComponentFactory.getComponent(JCheckBox.class);

	/** UMS 设置界面最上层面板 */
	private JPanel pnl = (JPanel) LvComponentFactory.getUserDefineComponent(LvComponents.CID_TITLED_BORDER_PANEL, new Object[] { cbSendUMS });

	private JLabel lbIp = (JLabel) LvComponentFactory.getComponent(JLabel.class);
	private JTextField tfIp = (JTextField) LvComponentFactory.getUserDefineComponent(LvComponents.CID_RTEXT_FIELD, new Object[] { 15 });
	private JLabel lbPort = (JLabel) LvComponentFactory.getComponent(JLabel.class);
	private JTextField tfPort = (JTextField) LvComponentFactory.getUserDefineComponent(LvComponents.CID_RTEXT_FIELD, new Object[] { 0, 65535, 1433 });
	private JLabel lbUid = (JLabel) LvComponentFactory.getComponent(JLabel.class);
	private JTextField tfUid = (JTextField) LvComponentFactory.getUserDefineComponent(LvComponents.CID_RTEXT_FIELD, new Object[] { 63 });
	private JLabel lbPwd = (JLabel) LvComponentFactory.getComponent(JLabel.class);
	private JPasswordField tfPwd = (JPasswordField) LvComponentFactory.getUserDefineComponent(LvComponents.CID_RPASSWORD_FIELD, new Object[] { 63 });
	private JLabel lbDatabaseName = (JLabel) LvComponentFactory.getComponent(JLabel.class);
	private JTextField tfDatabaseName = (JTextField) LvComponentFactory.getUserDefineComponent(LvComponents.CID_RTEXT_FIELD, new Object[] { 127 });
	private JLabel lbTableName = (JLabel) LvComponentFactory.getComponent(JLabel.class);
	private JTextField tfTableName = (JTextField) LvComponentFactory.getUserDefineComponent(LvComponents.CID_RTEXT_FIELD, new Object[] { 127 });
	private JCheckBox cbInstance = (JCheckBox) LvComponentFactory.getComponent(JCheckBox.class);
	private JTextField tfInstance = (JTextField) LvComponentFactory.getUserDefineComponent(LvComponents.CID_RTEXT_FIELD, new Object[] { 127 });
	private JButton btnTest = (JButton) LvComponentFactory.getComponent(JButton.class);

	/** 配置日志类 */
	private InterfaceConfigLog icl = null;

	/** 扩展命令处理类 */
	private InterfaceExtExec exec = null;

	public EvvoZoUMSSet() {
		putComponent();
		addListener();
		installMultiLanguage();
		setUMSPanelEnabled(false);
	}

	private void putComponent() {
		cbSendUMS.setText("Send UMS");
		cbSendUMS.setMnemonic('U');
		lbIp.setText("Server IP:");
		lbIp.setLabelFor(tfIp);
		lbPort.setText("Port:");
		lbPort.setLabelFor(tfPort);
		lbUid.setText("User Name:");
		lbUid.setLabelFor(tfUid);
		lbPwd.setText("Password:");
		lbPwd.setLabelFor(tfPwd);
		lbDatabaseName.setText("Database:");
		lbDatabaseName.setLabelFor(tfDatabaseName);
		lbTableName.setText("Table:");
		lbTableName.setLabelFor(tfTableName);
		cbInstance.setText("Instance");
		cbInstance.setMnemonic('I');
		btnTest.setText("Test UMS");
		btnTest.setMnemonic('T');
		btnTest.setPreferredSize(new Dimension(110, 22));
		btnTest.setMinimumSize(new Dimension(110, 22));
		btnTest.setMaximumSize(new Dimension(110, 22));

		pnl.setLayout(new GridBagLayout());
		pnl.add(lbIp, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		pnl.add(tfIp, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		pnl.add(lbPort, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		pnl.add(tfPort, new GridBagConstraints(3, 0, 1, 1, 0.5, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0));
		pnl.add(lbUid, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		pnl.add(tfUid, new GridBagConstraints(1, 1, 1, 1, 0.5, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		pnl.add(lbPwd, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		pnl.add(tfPwd, new GridBagConstraints(3, 1, 1, 1, 0.5, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0));
		pnl.add(lbDatabaseName, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		pnl.add(tfDatabaseName, new GridBagConstraints(1, 2, 3, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0));
		pnl.add(lbTableName, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		pnl.add(tfTableName, new GridBagConstraints(1, 3, 3, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0));
		pnl.add(cbInstance, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(5, 6, 0, 0), 0, 0));
		pnl.add(tfInstance, new GridBagConstraints(1, 4, 3, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0));
		pnl.add(btnTest, new GridBagConstraints(0, 5, 4, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0));
		pnl.add(new JPanel(), new GridBagConstraints(0, 6, 4, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	private void addListener() {
		SymItemListener itemListener = new SymItemListener();
		cbSendUMS.addItemListener(itemListener);
		cbInstance.addItemListener(itemListener);
		btnTest.addActionListener(new SymActionListener());
	}

	public void installMultiLanguage() {
		TorvoLinTools.installMultiLanguage(new Object[][] {
				{ cbSendUMS, "PANEL_UMS_CB_SEND_UMS" },
				{ lbIp, "PANEL_UMS_LB_IP" },
				{ lbPort, "PANEL_UMS_LB_PORT" },
				{ lbUid, "PANEL_UMS_LB_UID" },
				{ lbPwd, "PANEL_UMS_LB_PWD" },
				{ lbDatabaseName, "PANEL_UMS_LB_DATABASE_NAME" },
				{ lbTableName, "PANEL_UMS_LB_TABLE_NAME" },
				{ cbInstance, "PANEL_UMS_CB_INSTANCE" },
				{ btnTest, "PANEL_UMS_BTN_TEST" } });
	}

	public JPanel getPanel() {
		return pnl;
	}

	/**
	 * 初始化
	 */
	public void initialize(InterfaceConfigLog icl, ValteVikEventDllMsgUMSParam umsParam,
			boolean isSend, InterfaceExtExec exec) {
		this.icl = icl;
		this.exec = exec;

		cbSendUMS.setSelected(isSend);
		if (umsParam != null) {
			tfIp.setText(umsParam.getIp());
			tfPort.setText("" + umsParam.getPort());
			tfUid.setText(umsParam.getUid());
			tfPwd.setText(umsParam.getPwd());
			tfDatabaseName.setText(umsParam.getDatabaseName());
			tfTableName.setText(umsParam.getTableName());
			cbInstance.setSelected(umsParam.isAppointInstance());
			tfInstance.setText(umsParam.isAppointInstance() ? umsParam.getInstance() : "");
		}
		setUMSPanelEnabled(isSend);
	}

	/**
	 * 设置面板是否可以操作
	 */
	public void setAllEnabled(boolean b) {
		cbSendUMS.setEnabled(b);
		setUMSPanelEnabled(b && cbSendUMS.isSelected());
	}

	public boolean isSendUMS() {
		return cbSendUMS.isSelected();
	}

	/**
	 * 获取界面上的UMS 参数
	 */
	public ValteVikEventDllMsgUMSParam getUMSParam() {
		ValteVikEventDllMsgUMSParam umsParam = new ValteVikEventDllMsgUMSParam();
		umsParam.setIp(tfIp.getText().trim());
		umsParam.setPort(getPort());
		umsParam.setUid(tfUid.getText().trim());
		umsParam.setPwd(new String(tfPwd.getPassword()));
		umsParam.setDatabaseName(tfDatabaseName.getText().trim());
		umsParam.setTableName(tfTableName.getText().trim());
		umsParam.setAppointInstance(cbInstance.isSelected());
		umsParam.setInstance(cbInstance.isSelected() ? tfInstance.getText().trim() : "");
		return umsParam;
	}

	/**
	 * A port that is not a number counts as -1, which the range check rejects.
	 */
	private int getPort() {
		try {
			return Integer.parseInt(tfPort.getText().trim());
		}
		catch (NumberFormatException e) {
			return -1;
		}
	}

	private boolean isValidIp(String ip) {
		try {
			return LvTools.isValidIPAddress(ip);
		}
		catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * 有效性检测；没有选择发送UMS 时不检查
	 */
	public boolean checkValid() {
		if (!cbSendUMS.isSelected()) {
			return true;
		}
		if (!isValidIp(tfIp.getText().trim())) {
			LvComponentFactory.showErrorDialog(TorvoLin.msgbox_ip_address_invalidate.toString());
			tfIp.requestFocus();
			return false;
		}
		int port = getPort();
		if (port < 0 || port > 65535) {
			LvComponentFactory.showErrorDialog(TorvoLin.msgbox_port_invalid.toString());
			tfPort.requestFocus();
			return false;
		}
		if (LvString.isNull(tfDatabaseName.getText())) {
			LvComponentFactory.showErrorDialog(TorvoLin.msgbox_ums_databasename_not_be_null.toString());
			tfDatabaseName.requestFocus();
			return false;
		}
		if (LvString.isNull(tfTableName.getText())) {
			LvComponentFactory.showErrorDialog(TorvoLin.msgbox_ums_tablename_not_be_null.toString());
			tfTableName.requestFocus();
			return false;
		}
		if (cbInstance.isSelected() && LvString.isNull(tfInstance.getText())) {
			LvComponentFactory.showErrorDialog(TorvoLin.msgbox_ums_instancename_not_be_null.toString());
			tfInstance.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * 发送测试UMS；经 icl 按方法名异步调用
	 */
	public void testUMS() {
		if (!checkValid()) {
			LvComponentFactory.showErrorDialog(TorvoLin.msgbox_send_test_ums_invalid.toString());
			return;
		}
		ValteVikEventDllMsgUMSTest test = new ValteVikEventDllMsgUMSTest();
		test.setParam(getUMSParam());
		ValteVikEventDllSendTest sendData =
			new ValteVikEventDllSendTest(test, ValteVikEventDllSendTest.EVT_MSG_SEND_TEST_LOCAL);
		ValteVikSendData send = new ValteVikSendData(LvCmdId.EVT_CMD_SEND_TEST_MSG, sendData);

		int ret = exec.executeCommand(send, null);
		if (ret == 0) {
			LvComponentFactory.showMessageDialog(TorvoLin.msgbox_send_test_ums_succeed.toString());
		} else {
			LvComponentFactory.showErrorDialog(TorvoLin.msgbox_send_test_ums_failed.toString(),
				LvString.getErrString(ret, exec));
		}
	}

	private void setUMSPanelEnabled(boolean b) {
		lbIp.setEnabled(b);
		tfIp.setEnabled(b);
		lbPort.setEnabled(b);
		tfPort.setEnabled(b);
		lbUid.setEnabled(b);
		tfUid.setEnabled(b);
		lbPwd.setEnabled(b);
		tfPwd.setEnabled(b);
		lbDatabaseName.setEnabled(b);
		tfDatabaseName.setEnabled(b);
		lbTableName.setEnabled(b);
		tfTableName.setEnabled(b);
		cbInstance.setEnabled(b);
		tfInstance.setEnabled(b && cbInstance.isSelected());
		btnTest.setEnabled(b);
	}

	class SymActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == btnTest) {
				// Runs testUMS by name, so it must stay public.
				if (icl == null || !icl.execAsyncMethod(EvvoZoUMSSet.this, "testUMS", null))
					testUMS();
			}
		}
	}

	class SymItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			Object obj = e.getSource();
			if (obj == cbSendUMS) {
				setUMSPanelEnabled(cbSendUMS.isSelected() && cbSendUMS.isEnabled());
			} else if (obj == cbInstance) {
				tfInstance.setEnabled(cbInstance.isSelected() && cbInstance.isEnabled());
			}
		}
	}
}
