/*
 * Lets the user rename one or two servers. init puts each server's IP in a label and its current
 * name in the text field beside it, and hides the second row when only one server is given. OK, or
 * Enter from a non-button component, checks the trimmed names and then sends a set-alias command
 * to each server in turn, stopping at the first nonzero error code. Cancel or Escape closes
 * without sending anything. After the modal dialog returns, callers read isCancel to learn whether
 * every rename succeeded.
 */
package dialog;

import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RDialog;

import extend.comp.RLabel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import language.GuiLanguage;
import language.GuiLanguageTools;

import server.IOServer;
import server.IOServerManager;
import server.PrRawServerAsync;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.struct_host_alias;

import util.RoseString;
import util.RoseTools;

import wizard.config.ex.WizardManager;

public class DlgSetServerAlias extends RDialog implements InterfaceKeyEvent, ActionListener {

	public static final int ALIAS1 = 0;
	public static final int ALIAS2 = 1;

	private static final long serialVersionUID = 1L;

	private RLabel taDes = new RLabel();
	private JLabel lbSign1 = new JLabel();
	private JTextField tfAlias1 = new JTextField();
	private JLabel lbSign2 = new JLabel();
	private JTextField tfAlias2 = new JTextField();
	private JButton btnOk = new JButton();
	private JButton btnCancel = new JButton();
	/**
	 * Starts true and is cleared only when every alias command returns 0, so closing the dialog by
	 * any other path reports a cancel.
	 */
	private boolean isCancel = true;
	private IOServer ioSrv1 = null;
	private IOServer ioSrv2 = null;
	/**
	 * Set by init to 1 or 2; a value of 2 or more turns on the second row in validation and in
	 * submission.
	 */
	int serverCnt = 2;
	private struct_host_alias alias1;
	private struct_host_alias alias2;
	/**
	 * Stays null unless the three-argument init is used; when set, it is told about an alias
	 * change once validation passes.
	 */
	private WizardManager mgr;

	/**
	 * Create the dialog.
	 */
	public DlgSetServerAlias(Window parent) {
		super(parent, "", true);
		putComponent();
	}

	private void putComponent() {
		
		taDes.setBorder(null);

		JPanel pnlMain = new JPanel();
		pnlMain.setLayout(new GridBagLayout());
		pnlMain.add(taDes, new GridBagConstraints(0, 0, 2, 1, 1, 1, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(20, 10, 5, 10), 0, 0));

		pnlMain.add(lbSign1, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 10, 5, 2), 0, 0));
		pnlMain.add(tfAlias1, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 2, 5, 10), 0, 0));

		pnlMain.add(lbSign2, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 10, 5, 2), 0, 0));
		pnlMain.add(tfAlias2, new GridBagConstraints(1, 2, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 2, 5, 10), 0, 0));

		btnOk.setMnemonic('O');
		btnCancel.setMnemonic('C');

		JPanel pnlBtn = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pnlBtn.add(btnOk);
		pnlBtn.add(btnCancel);

		getContentPane().add(pnlMain, BorderLayout.CENTER);
		getContentPane().add(pnlBtn, BorderLayout.SOUTH);

		installMutilLanguage();// 多语言安装
		this.setSize(300, 150);
		RoseTools.toCenter(this);
		
		btnOk.addActionListener(this);
		btnCancel.addActionListener(this);
	}

	/**
	 * 安装多语言
	 */
	private void installMutilLanguage() {
		Object[][] list = //
				new Object[][] { //
				{ this, "DLG_SET_HOST_ALIAS_TITLE" }, //
				{ taDes, "DLG_SET_HOST_ALIAS_DES" }, //
				{ btnOk, "BTN_OK" }, //
				{ btnCancel, "BTN_CANCEL" }, //
				};
		GuiLanguageTools.installMultiLanguage(list);
	}

	public boolean init(IOServer ioSrv) {
		return init(ioSrv, null, 1);
	}

	public boolean init(IOServer ioSrv1, IOServer ioSrv2) {
		return init(ioSrv1, ioSrv2, 2);
	}

	public boolean init(IOServer ioSrv1, IOServer ioSrv2, WizardManager mgr) {
		this.mgr = mgr;
		return init(ioSrv1, ioSrv2, 2);
	}

	/**
	 * Returns false and leaves every field untouched when the first server is null, or when two
	 * servers are requested and the second is null; for example, init(a, null) fails while init(a)
	 * succeeds with serverCnt 1.
	 */
	private boolean init(IOServer ioSrv1, IOServer ioSrv2, int serverCnt) {
		if (null == ioSrv1 || (serverCnt >= 2 && null == ioSrv2)) {
			return false;
		}

		this.ioSrv1 = ioSrv1;
		this.ioSrv2 = ioSrv2;
		this.serverCnt = serverCnt;

		lbSign1.setText(ioSrv1.get_sock_info().get_ip());
		tfAlias1.setText(ioSrv1.getServerName());

		if (serverCnt >= 2) {
			lbSign2.setText(ioSrv2.get_sock_info().get_ip());
			tfAlias2.setText(ioSrv2.getServerName());
		} else {
			// The second row is only hidden; checkDataValid and btnOKActionPerformed skip it
			// because serverCnt is 1.
			lbSign2.setVisible(false);
			tfAlias2.setVisible(false);
		}

		return true;
	}

	public void setDescribeStr(String des) {
		taDes.setText(des);
	}

	public boolean isCancel() {
		return isCancel;
	}

	private void btnCancelActionPerformed() {
		setVisible(false);
		dispose();
	}

	private void btnOKActionPerformed() {
		if (!checkDataValid()) {
			return;
		}
		
		if(null != mgr){
			// The flag is set before any command runs, so it stays set even if a command below
			// fails.
			mgr.setSrvAliseChanged(true);
		}
		
		int errNo = 0;

		alias1 = new struct_host_alias();
		alias1.setAlias(tfAlias1.getText().trim());
		errNo = doSetAlias(ioSrv1, alias1);

		// The second server is tried only after the first succeeds; if the second fails, the first
		// rename has already been applied.
		if (serverCnt >= 2 && 0 == errNo) {
			alias2 = new struct_host_alias();
			alias2.setAlias(tfAlias2.getText().trim());
			errNo = doSetAlias(ioSrv2, alias2);
		}

		if (0 == errNo) {
			isCancel = false;
			dispose();
		} else {
			// On failure the error code is shown and the dialog stays open for another try.
			Dlg.showMessage( this, GuiLanguage.msg_set_host_alias_faild, errNo, GuiLanguage.msgbox_title_message, 0);
		}
	}
	
	/**
	 * Each flag is ORed across both rows and only one message is shown, in priority order: empty
	 * together with unchanged or repeated, empty, unchanged, repeated. For example, an empty
	 * alias1 with alias2 equal to server 2's current name gives the MSGBOX_HOST_ALIAS_NOT_NULL
	 * message.
	 */
	private boolean checkDataValid() {
		String showMsg = null;
		String alias1 = tfAlias1.getText().trim();
		// Comparison ignores case when server 1's type is 0, and that same setting is used for
		// both rows.
		boolean ignoreCase = ioSrv1.get_server_type() == 0;
		boolean isNull = RoseString.isNull(alias1);
		// An unchanged name is rejected here, even though doSetAlias would skip it without sending
		// a command.
		boolean isSame = RoseString.isEqual( alias1, ioSrv1.getServerName(), ignoreCase);
		boolean isSameWithOthers = checkAliasRept(new String[]{alias1}, ignoreCase);
		
		if (serverCnt >= 2 && null != ioSrv2) {
			String alias2 = tfAlias2.getText().trim();
			
			isNull |= RoseString.isNull(alias2);
			isSame |= RoseString.isEqual(alias2, ioSrv2.getServerName(), ignoreCase);
			// With two rows, alias1 is checked against the server list again, and two new names
			// equal to each other also count as a repeat.
			isSameWithOthers |= checkAliasRept(new String[]{alias1, alias2}, ignoreCase)
					|| RoseString.isEqual(alias1, alias2, ignoreCase);
		}
		
		if (isNull && (isSame || isSameWithOthers)) {
			showMsg = GuiLanguageTools.getResource("MSGBOX_HOST_ALIAS_NOT_NULL");
		} else if(isNull){
			showMsg = GuiLanguageTools.getResource("MSG_BOX_HOST_ALIAS_CAN_NOT_BE_EMTPY");
		} else if(isSame){
			showMsg = GuiLanguageTools.getResource("MSGBOX_HOST_ALIAS_NOT_CHANGE");
		} else  if(isSameWithOthers){
			showMsg = GuiLanguageTools.getResource("MSGBOX_HOST_ALIAS_SAME_WITH_OTHERS");
		}
		
		if (null != showMsg) {
			Dlg.showMessage(this, showMsg, 0, GuiLanguage.msgbox_title_message, 0);
		}
		
		return null == showMsg;
	}
	
	/**
	 * Returns true at the first match of any candidate against any current server name in the
	 * manager's list; an empty list or an empty array gives false.
	 */
	private boolean checkAliasRept(String[] alias, boolean ignoreCase){
		Vector<IOServer> ioSrvs = IOServerManager.getInstance().getServerList();
		
		for(String str : alias){
			for(IOServer ioSrv : ioSrvs){			
				if( RoseString.isEqual(str, ioSrv.getServerName(), ignoreCase)){
					return true;
				}
			}
		}
		
		return false;
	}
	/**
	 * Returns 0 without contacting the server when the alias already equals the current name,
	 * using this server's own case rule. Otherwise it sends the set-alias command and returns that
	 * command's error code, which btnOKActionPerformed treats as success only when it is 0.
	 */
	private int doSetAlias(IOServer ioSrv, struct_host_alias alias) {
		boolean ignoreCase = ioSrv.get_server_type() == 0;
		if (RoseString.isEqual( ioSrv.getServerName(), alias.getAlias(), ignoreCase )) {
			return 0;
		}

		PrServerCmdResult result = //
		PrRawServerAsync.exec_server_cmd( PrServerCmd.CLIENT_CMD_SET_HOST_ALIAS, alias, true, ioSrv,
				true);

		if (result.isSuccessful()) {
			// The system-info update command is sent only after the alias command succeeds.
			ioSrv.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_UPATE_SYSTEM_INFO, null, false);
		}

		return result.getError();
	}

	@Override
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar,
			Object source) {
		if (keyCode == KeyEvent.VK_ESCAPE) {
			btnCancelActionPerformed();
		} else if (keyCode == KeyEvent.VK_ENTER) {
			// Enter whose source is a button is ignored here, so only Enter from other components
			// submits the form.
			if (source instanceof JButton) {
				return;
			}
			btnOKActionPerformed();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		if (obj == btnOk) {
			btnOKActionPerformed();
		} else if (obj == btnCancel) {
			btnCancelActionPerformed();
		}
	}
}
