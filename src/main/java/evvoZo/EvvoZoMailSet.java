/*
 * Builds the mail-sending section of the server settings dialog as a Swing panel: the cbSetMail
 * header checkbox turns the server panel, the address panel and the two buttons on or off, and
 * cbLocalSend chooses between local sending (server fields editable) and remote sending, recording
 * the choice in sendType. The constructor lays out the panel, attaches the listeners and installs
 * the language keys. initialize() must run before the test or schedule actions, because it stores
 * icl, exec and statSchedule and loads the checkbox states from the given parameter object.
 * getMailParam() reads the edited state back into a new parameter object, and the buttons send a
 * test message through exec or edit a copy of the report schedule.
 */
package evvoZo;

import base.InterfaceExtExec;

import command.LvCmdId;

import component.LvComponents;

import config.InterfaceConfigLog;
import config.LvGetComponentsID;

import extend.lvComponent.LvComponentFactory;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import pelveRio.PelveRioMailAddress;
import pelveRio.PelveRioMailScheduleConfig;

import torvoLin.TorvoLin;
import torvoLin.TorvoLinTools;

import valteVik.ValteVikEventDllMsgMailAddress;
import valteVik.ValteVikEventDllMsgMailAppend;
import valteVik.ValteVikEventDllMsgMailMain;
import valteVik.ValteVikEventDllMsgMailParam;
import valteVik.ValteVikEventDllMsgMailProxy;
import valteVik.ValteVikEventDllMsgMailTest;
import valteVik.ValteVikEventDllMsgRemoteSendTest;
import valteVik.ValteVikEventDllSendTest;
import valteVik.ValteVikEventMailStatShedule;
import valteVik.ValteVikSendData;

/**
 * 邮件配置面板<br>
 * 为服务器配置的一个子界面。<br>
 */
public class EvvoZoMailSet {
	/**
	 * The two sendType values; the chosen one is passed into the test-message objects built in
	 * testMail.
	 */
	private static byte LOCAL_SEND_MAIL = 0; // 本地发送
	private static byte REMOTE_SEND_MAIL = 1; // 远程发送

	/**
	 * Recomputed by every call to cbLocalSend_itemChanged, which putComponent already triggers
	 * during construction.
	 */
	private byte sendType = REMOTE_SEND_MAIL;

	/** 发送邮件选项 */
	private JCheckBox cbSetMail = (JCheckBox)LvComponentFactory.getComponent(JCheckBox.class);

	/** 发送邮件配置面板 */
	private JPanel pnl = (JPanel)LvComponentFactory.getUserDefineComponent(
			LvComponents.CID_TITLED_BORDER_PANEL, new Object[] { cbSetMail });

	/** 邮件服务器设置 */
	private EvvoZoMailServer pnlMailServer = new EvvoZoMailServer();

	/** 邮件地址设置 */
	private EvvoZoMailAddress pnlMailAddress = new EvvoZoMailAddress();

	/** 测试邮件 */
	private JButton btnTestMail = (JButton)LvComponentFactory.getComponent(JButton.class);

	/** 计划任务按钮 */
	private JButton btnScheduleTask = (JButton)LvComponentFactory.getComponent(JButton.class);

	/**
	 * Serves as the header checkbox of pnlTitledBorder, the box that wraps the mail server panel.
	 */
	private JCheckBox cbLocalSend = (JCheckBox)LvComponentFactory.getComponent(JCheckBox.class);
	
	private JPanel pnlTitledBorder = (JPanel)LvComponentFactory.getUserDefineComponent(LvComponents.CID_TITLED_BORDER_PANEL, new Object[]{cbLocalSend});

	private JPanel pnlSelectSendType = (JPanel)LvComponentFactory.getComponent(JPanel.class);

	/** 配置日志 */
	private InterfaceConfigLog icl = null;

	/** 邮件参数 */
	private ValteVikEventDllMsgMailParam mailParam = null;

	/** 邮件通知信息地址 */
	private ValteVikEventDllMsgMailAddress mailAddress = null;

	/** 统计报表计划任务 */
	private ValteVikEventMailStatShedule statSchedule = null;

	private PelveRioMailAddress mailAddressDlg = null;

	private InterfaceExtExec exec = null;

	/**
	 * Bit SUPPORT_FUNC_SCHEDULE_MAIL shows the schedule button, and bit 0x10 clear puts the panel
	 * in local-only mode; for example 0x0F & 0x10 == 0, so local send is forced on and disabled.
	 */
	private int supportFuncBitMap;

	/**
	 * 创建邮件设置面板。<br>
	 * 
	 * @param productVersion
	 *            支持的功能位图
	 * 
	 */
	public static EvvoZoMailSet getMailPanelInstance(int productVersion) {
		// Only delegates to the constructor; the value is stored as the feature bitmap.
		return new EvvoZoMailSet(productVersion);
	}

	public EvvoZoMailSet(int supportFuncBitMap) {

		// Must be stored before putComponent, which reads it both for the schedule button and
		// inside cbSetMail_itemChanged.
		this.supportFuncBitMap = supportFuncBitMap;
		putComponent();

		// 监听器
		initListener();

		// 多语言
		installMutiLauguage();
	}

	/** 设置组件属性 */
	private void putComponent() {
		// Preferred, minimum and maximum are all 130x22, so GridBagLayout keeps the button at a
		// fixed size.
		btnTestMail
				.setPreferredSize(new Dimension(
						130,
						22));
		btnTestMail.setMinimumSize(new Dimension(
				130,
				22));
		btnTestMail.setMaximumSize(new Dimension(
				130,
				22));
		btnTestMail.setText("Test Mail");
		btnTestMail.setMnemonic(KeyEvent.VK_T);

		btnScheduleTask.setText("计划任务(S)");
		btnScheduleTask.setMnemonic(KeyEvent.VK_S);

		pnlSelectSendType.setLayout(new GridLayout(1, 2));

		pnlTitledBorder
				.setLayout(new GridBagLayout());
		pnlTitledBorder.add(pnlMailServer.getMailServerPanel(),
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 3, 1, 3), 0, 0));

		pnl.setLayout(new GridBagLayout());
		// Layout rows: 0 is the server box and 1 the address panel, both spanning two columns; 2
		// is the test button on the left and 3 the schedule button on the right; 4 is an empty
		// filler.
		pnl.add(pnlTitledBorder, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 3, 3, 3), 0, 0));
		pnl.add(pnlMailAddress.getPanel(), new GridBagConstraints(0, 1, 2, 1,
				1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(1, 3, 1, 3), 0, 0));
		pnl.add(btnTestMail, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 3, 1, 3), 0, 0));
		pnl.add(btnScheduleTask, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, 3, 1, 3), 0, 0));
		// The filler takes all extra height (weighty 1.0), which keeps the rows above pinned to
		// the top.
		pnl.add(new JPanel(), new GridBagConstraints(0, 4, 2, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
						0, 0, 0, 0), 0, 0));

		cbSetMail.setText("Send Mail");
		cbSetMail.setMnemonic(KeyEvent.VK_M);

		cbLocalSend.setText("Local Send");
		cbLocalSend.setMnemonic(KeyEvent.VK_N);

		// Runs before any listener is attached, so the initial enabled states must be synced by
		// hand here.
		cbSetMail_itemChanged();
		// 不支持统计报表计划任务时隐藏按钮
		if ((supportFuncBitMap & LvGetComponentsID.SUPPORT_FUNC_SCHEDULE_MAIL) == 0)
			btnScheduleTask.setVisible(false);
	}

	/** 监听器 */
	private void initListener() {
		// One listener instance serves both checkboxes and dispatches by event source.
		SymItemListener item = new SymItemListener();
		cbSetMail.addItemListener(item);
		cbLocalSend.addItemListener(item);

		SymActionListener action = new SymActionListener();
		btnTestMail.addActionListener(action);
		btnScheduleTask.addActionListener(action);
	}

	public void installMutiLauguage() {
		// Each row pairs a component with its language resource key.
		Object[][] list = {
				{ btnTestMail, "DLG_SERVER_PPT_BTN_TEST_MAIL" },
				{ cbSetMail, "DLG_SERVER_PPT_CB_SEND_MAIL" },
				{ cbLocalSend, "DLG_SERVER_PPT_CB_LOCAL_SEND" },
				{ btnScheduleTask, "DLG_SERVER_PPT_BTN_MAIL_SCHEDULE" }, };
		TorvoLinTools.installMultiLanguage(list);
	}

	/**
	 * 初始系统属性面板信息
	 * 
	 * @param icl
	 *            配置日志
	 * @param mailParam
	 *            邮件参数
	 * @param isSend
	 *            true：发送邮件信息，否则反之
	 * @param exec
	 *            命令执行接口
	 * 
	 */
	public void initialize(InterfaceConfigLog icl,
			ValteVikEventDllMsgMailParam mailParam, boolean isSend,InterfaceExtExec exec) {
		// exec and icl are needed later by the test button; mailParam is returned unchanged by
		// getMailParam while mail is off.
		this.icl = icl;
		this.exec = exec;
		this.mailParam = mailParam;

		// Changing the selection fires the item listener, which re-runs the enabling logic.
		cbSetMail.setSelected(isSend);

		// The main part is passed on unconditionally; the address, proxy and append parts are
		// applied only when present.
		ValteVikEventDllMsgMailMain main = mailParam.getMailMain();
		ValteVikEventDllMsgMailProxy proxy = mailParam.getMailProxy();
		ValteVikEventDllMsgMailAppend append = mailParam.getMailAppend();
		ValteVikEventDllMsgMailAddress address = mailParam.getAddress();
		this.statSchedule = mailParam.getStatSchedule();

		if (mailParam != null) {
			pnlMailServer.setMaiiMain(main);
		}

		if (address != null) {
			pnlMailAddress.setMailAddress(address);
		}

		if (proxy != null) {
			pnlMailServer.setProxy(proxy);
		}

		if (append != null) {
			// If this changes the selection, the item listener recomputes sendType and the server
			// panel's editability.
			cbLocalSend.setSelected(append.isLocal());
		}
		// 不支持远程发送时只能本地发送
		if((supportFuncBitMap & 0x10) == 0)
		{
			cbLocalSend.setSelected(true);
			cbLocalSend.setEnabled(false);
			// This runs after the selection is forced, so the server panel and sendType follow the
			// forced local send until a checkbox state changes.
			cbLocalSend_itemChanged();
		}
		
	}

	/** 获取邮件地址信息 */
	private void getAddressParam() {
		// Pulls the current panel addresses into the field that getMailParam and testMail read.
		this.mailAddress = pnlMailAddress.getMailAddress();
	}

	/** 获取面板 */
	public JPanel getPanel() {
		return this.pnl;
	}

	/**
	 * <br>
	 * 设置面板的的可操作性。<br>
	 * 
	 * @param b
	 *            true表示可操作。
	 */
	public void setAllEnabled(boolean b) {
		// Disabling cbSetMail makes cbSetMail_itemChanged treat mail as off even when it is
		// ticked, so the whole section greys out.
		pnl.setEnabled(b);
		cbSetMail.setEnabled(b);

		cbSetMail_itemChanged();
	}

	/** 判断用户输入的合法性 */
	public boolean checkDataValid() {

		// With mail off there is nothing to validate, so the panel reports valid.
		if (!cbSetMail.isSelected()) {
			return true;
		}

		// Server fields are validated only when local send is ticked; addresses are validated in
		// both modes.
		if (cbLocalSend.isSelected()) {
			boolean b = pnlMailServer.checkDataValid();
			if (!b) {
				return false;
			}
		}
		
		boolean b = pnlMailAddress.checkDataValid();

		if (!b) {
			return false;
		}
		return true;

	}

	/**
	 * @return true：发送邮件信息
	 */
	public boolean isSendMail() {
		return this.cbSetMail.isSelected();
	}

	/** 获取邮件信息 */
	public ValteVikEventDllMsgMailParam getMailParam() {
		// While mail is off, edits are ignored and the object given to initialize is returned as
		// is.
		if (!cbSetMail.isSelected()) {
			return this.mailParam;
		}
		getAddressParam();

		// A new object on each call; statSchedule is either the one from initialize or the last
		// result of the schedule dialog that was not cancelled.
		ValteVikEventDllMsgMailParam mailParam = new ValteVikEventDllMsgMailParam();
		mailParam.setMailMain(getMailMain());
		mailParam.setAddress(mailAddress);
		mailParam.setMailProxy(getMailProxy());
		mailParam.setMailAppend(getMailAppend());
		mailParam.setStatSchedule(statSchedule);

		return mailParam;
	}

	/** 获取邮件主信息 */
	private ValteVikEventDllMsgMailMain getMailMain() {
		// An empty struct that the server panel fills from its fields; getMailProxy works the same
		// way.
		ValteVikEventDllMsgMailMain main = new ValteVikEventDllMsgMailMain();
		pnlMailServer.getMainStruct(main);

		return main;
	}

	/** 获取代理服务器信息 */
	private ValteVikEventDllMsgMailProxy getMailProxy() {
		ValteVikEventDllMsgMailProxy proxy = new ValteVikEventDllMsgMailProxy();
		pnlMailServer.getProxyStruct(proxy);

		return proxy;
	}

	/** 获取扩展信息 */
	private ValteVikEventDllMsgMailAppend getMailAppend() {
		ValteVikEventDllMsgMailAppend append = new ValteVikEventDllMsgMailAppend();
		// Records the local-send checkbox, which initialize reads back through isLocal().
		append.setLocal(cbLocalSend.isSelected());

		return append;
	}

	/**
	 * <br>
	 * 测试邮件地址是否可以成功接收邮件。<br>
	 * 发送邮件测试消息并显示结果。
	 * 
	 */
	public void testMail() {
		ValteVikSendData sendData = null;
		// Refreshes the addresses first, so the test uses what is currently on screen.
		getAddressParam();
		// A local send carries the server settings, proxy and addresses; a remote send carries
		// only the addresses.
		if (sendType == LOCAL_SEND_MAIL) {
			ValteVikEventDllSendTest send = new ValteVikEventDllSendTest(
					new ValteVikEventDllMsgMailTest(getMailMain(),
							getMailProxy(), mailAddress), sendType);
			sendData = new ValteVikSendData(LvCmdId.EVT_CMD_SEND_TEST_MSG, send);
		}
		else {
			ValteVikEventDllMsgRemoteSendTest send = new ValteVikEventDllMsgRemoteSendTest(
					mailAddress, sendType);
			sendData = new ValteVikSendData(
					LvCmdId.EVT_CMD_SEND_TEST_MSG, send);
		}

		// 0 means success; any other code is shown as text in the error dialog.
		int ret = exec.executeCommand(sendData, null);

		if (ret == 0) {
			LvComponentFactory.showMessageDialog(TorvoLin.msgbox_send_test_mail_succeed.toString());
		} else {
			LvComponentFactory.showErrorDialog(TorvoLin.msgbox_send_test_mail_failed.toString(),
					"" + ret);
		}

	}

	/** 内部类：项监听器 */
	class SymItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			Object obj = e.getSource();

			if (obj == cbSetMail) {
				cbSetMail_itemChanged();
			} else if (obj == cbLocalSend) {
				cbLocalSend_itemChanged();
			}

		}
	}

	/** 内部类：活动监听器 */
	class SymActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object obj = e.getSource();

			if (obj == btnTestMail) {
				// Validation comes first, so invalid input stops the test even before the
				// mail-enabled check.
				if (!checkDataValid()) {
					return;
				}
				if (!cbSetMail.isSelected()) {
					return;
				}

				// 执行给定的方法，异步执行失败时直接调用
				if (mailAddressDlg == null) {
					// The test starts only while mailAddressDlg is null; if icl cannot run
					// testMail asynchronously it returns false, and the test then runs directly on
					// this thread.
					boolean b = icl.execAsyncMethod(EvvoZoMailSet.this,
							"testMail", null);
					if (!b) {
						testMail();
					}
				}

			} else if (obj == btnScheduleTask) {
				btnScheduleTask_actionPerfomed();
			}
		}
	}

	/** 是否为发送邮件信息 */
	private void cbSetMail_itemChanged() {
		// In local-only mode cbLocalSend stays disabled and only its derived state is recomputed;
		// otherwise its enabled state follows the mail checkbox.
		boolean b = cbSetMail.isEnabled() && cbSetMail.isSelected();
		if((supportFuncBitMap & 0x10) == 0)
			cbLocalSend_itemChanged();
		else 
			cbLocalSend.setEnabled(b);
		
		// This broad enable is narrowed by the cbLocalSend_itemChanged call at the end, so the
		// server fields stay editable only in local mode.
		pnlMailServer.setUseble(b);
		btnTestMail.setEnabled(b);
		btnScheduleTask.setEnabled(b);

		pnlMailAddress.setUseble(b);

		cbLocalSend_itemChanged();

	}

	/** 是否启用邮件服务器独立配置 */
	private void cbLocalSend_itemChanged() {
		// The server fields are editable, and sendType is local, only while local send is both
		// ticked and enabled; a disabled box counts as remote, unless only local send is supported
		// and mail is on.
		boolean b = cbLocalSend.isSelected() && (cbLocalSend.isEnabled()
				|| ((supportFuncBitMap & 0x10) == 0 && cbSetMail.isEnabled() && cbSetMail.isSelected()));
		// Example: local-only bitmap, mail ticked and enabled, local box ticked but disabled gives
		// true, so sending is local; with the bitmap's 0x10 bit set and mail unticked, the local
		// box is disabled, which gives false and remote sending even if it is ticked.
		pnlMailServer.setUseble(b);


		if (b) {
			sendType = LOCAL_SEND_MAIL;
		} else {
			sendType = REMOTE_SEND_MAIL;
		}
	}

	/** 统计报表计划任务 */
	public void btnScheduleTask_actionPerfomed() {
		PelveRioMailScheduleConfig dlgMailSchedule = new PelveRioMailScheduleConfig(
				SwingUtilities.getWindowAncestor(pnl));
		// The dialog edits a clone, so a cancelled dialog leaves the stored schedule untouched.
		dlgMailSchedule.initialize(statSchedule.clone());
		dlgMailSchedule.show();

		// The edited schedule replaces the stored one only when the dialog was not cancelled.
		if (!dlgMailSchedule.isCancel()) {
			statSchedule = dlgMailSchedule.getStatSchedule();
		}
	}
}
