/*
 * Shows a modal dialog that collects an activation code, checks its form locally and sends it to
 * one I/O server. The caller builds the dialog and calls initialize with a server id before the
 * user can press OK, because the OK handler sends to that server. After the dialog closes, the
 * caller reads isCancel. It turns false only after the server reports success. A rejected code or
 * a failed send leaves the dialog open for another try.
 */
package dialog;

import com.oblenia.swing.RDialog;
import com.oblenia.swing.RTextField2;

import gui.GuiCenter;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import language.GuiLanguageTools;

import server.IOServer;
import server.PrServerCmdResult;

import struct.StructSetLicense;

import sys.RoseSys;

import util.RoseString;

/**
 * <p>
 * Title: 设置激活码
 * </p>
 */
public class DlgSetCode extends RDialog implements ActionListener {

	private static final long serialVersionUID = 1L;
	
	// 标签,激活码
	private JLabel lbCode = new JLabel();

	// 文本框,激活码
	private RTextField2 tfCode = new RTextField2();

	// 按钮 确定,
	private JButton btnOk = new JButton();

	// 按钮 取消
	private JButton btnCancel = new JButton();

	// 主面板
	private JPanel pnlMain = new JPanel();

	// i/o server
	private IOServer server;

	// 是否取消了 设置激活码中操作
	private boolean isCancel = true;

	/**
	 * 构造,基本的布局,事件的加载
	 * 
	 * @param parent
	 *            : 父窗口
	 */
	public DlgSetCode(Window parent) {
		super(parent);
		tfCode.setOnlyUpperCase();
		// 允许输入的字符: A-Z, a-z, 0-9, '-'
		char[] arr = new char[63];
		// The 63 slots are filled in order by the three loops and the last assignment: 26
		// upper-case letters, 26 lower-case letters, 10 digits and the dash.
		int index = 0;
		for (int i = 65; i <= 90; i++) {
			arr[index] = (char) i;
			index++;
		}
		for (int i = 97; i <= 122; i++) {
			arr[index] = (char) i;
			index++;
		}
		for (int i = 0; i <= 9; i++) {
			arr[index] = (char) ('0' + i);
			index++;
		}
		arr[index] = '-';
		tfCode.setLimitedCharacters(arr);
		tfCode.setIncludeLimit(true);
		setModal(true);
		setLayout(new BorderLayout());
		setSize(250, 100);
		// 主面板,激活码 标签,文本框
		pnlMain.setLayout(new GridBagLayout());
		// A gridx and gridy of -1 is GridBagConstraints.RELATIVE, so the label and the field sit
		// side by side in one row. The field's gridwidth of 0 (REMAINDER) ends the row, and its
		// weightx of 1 gives it the spare width.
		pnlMain.add(lbCode, new GridBagConstraints(-1, -1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
		pnlMain.add(tfCode, new GridBagConstraints(-1, -1, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 5), 0, 0));
		this.add(pnlMain);
		// 按钮面板
		JPanel pnlBtn = new JPanel();
		pnlBtn.setLayout(new GridBagLayout());
		// This empty panel has weightx 1 and takes the row's spare width, which pushes OK and
		// Cancel to the right edge.
		pnlBtn.add(new JPanel(), new GridBagConstraints(-1, -1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 10, 0), 0, 0));
		pnlBtn.add(btnOk, new GridBagConstraints(-1, -1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 0, 0));
		pnlBtn.add(btnCancel, new GridBagConstraints(-1, -1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 10, 5), 0, 0));
		this.add(pnlBtn, BorderLayout.SOUTH);
		btnOk.addActionListener(this);
		btnCancel.addActionListener(this);
		this.setTitle("设置激活码");
		lbCode.setText("激活码:");
		this.initMultiLanguage();
	}

	/**
	 * 将控件的文字替换成多语言资源中对应的值
	 */
	public void initMultiLanguage() {
		Object[][] list = { 
			{ this, "DLG_SET_LIC_CODE" },// 设置激活码
			{ this.lbCode, "LB_LIC_CODE" },// 激活码:
			{ this.btnOk, "BTN_OK" }, // 确定
			{ this.btnCancel, "BTN_CANCEL" }// 取消
		};
		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * 按钮事件
	 * 
	 * @param e
	 *            : 按钮事件
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == this.btnOk) {
			String code = this.tfCode.getText().trim();
			if (RoseString.isNull(code)) {
				Dlg.showErrMsg(this, GuiLanguageTools.getResource("MSGBOX_LICCODE_NOT_BE_EMPTY"), 0);
				return;
			}
			// The pattern takes exactly five letters or digits, a dash, then five more, for
			// example ABCDE-12345 with 11 characters. ABCD-12345 and ABCDE12345 both fail here,
			// before any server call.
			String pattern = "(^[a-zA-Z0-9]{5,5}-[a-zA-Z0-9]{5,5}$)";
			boolean isMatch = Pattern.matches(pattern, code);
			if (code.length() > 11 || !isMatch) {
				Dlg.showErrMsg(this, GuiLanguageTools.getResource("MSGBOX_LICCODE_INVALID"), 0);
				return;
			}
			StructSetLicense license = new StructSetLicense();
			license.setCode(this.tfCode.getText().trim());
			// server is used here without a null check, so initialize must have set it before OK
			// is pressed.
			PrServerCmdResult out = this.server.exec_server_cmd(2492, license, true);
			if (out.isSuccessful()) {
				this.isCancel = false;
				this.dispose();
			} else {
				// After the error is logged, the dialog stays open and isCancel stays true, so the
				// user can correct the code and retry.
				GuiCenter.addErrorLog(true, 77, out.get_cmd_code(), this.server.getServerName(), null);
			}
		} else if (e.getSource() == this.btnCancel) {
			// Cancel closes the dialog without touching isCancel, so it keeps its starting value
			// of true.
			this.dispose();
		}
	}

	/**
	 * 参数初始化
	 * 
	 * @param srvId
	 *            ：i/o服务器id
	 */
	public void initialize(int srvId) {
		this.server = RoseSys.getIoServerById(srvId);
	}

	/**
	 * 是否取消了操作
	 * 
	 * @return 是否取消
	 */
	public boolean isCancel() {
		return isCancel;
	}

}
