/*
 * Collects authentication settings for one application on one I/O server, with a centre area whose
 * panel is chosen at run time. Callers construct the dialog, call initial() to pick and size the
 * type-specific panel, show it, and then read isCanceled() and getAppAuthData(). Both OK and
 * getAppAuthData() depend on the panel's checkDataInvalid(true) check. OK closes and clears the
 * cancel flag only when that check returns true. Cancel and Escape just close, so isCanceled()
 * stays true.
 */
package dialog;

import Interface.InterfaceAuthApp;
import Interface.InterfaceGetAppData;
import Interface.InterfaceKeyEvent;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import language.GuiLanguageTools;

import panel.PanelAppAuthExample;
import panel.PanelAppAuthOracle;
import panel.PanelAppAuthSqlServer;

import struct.struct_appAuth;
import struct.struct_app_auth_info;
import struct.struct_app_list;

import sys.RoseSys;

import util.RoseTools;

public class DlgAppAuth extends JDialog implements InterfaceKeyEvent {

	private static final long serialVersionUID = -6626692041417855013L;

	/**
	 * Type code set by initial(). It picks the auth panel and is copied into the struct built by
	 * getAppAuthData.
	 */
	private int AppType = 0;

	private String serverName = null;

	private struct_app_list appData = null;

	/**
	 * Null until initial() runs; OK and getAppAuthData treat null as not ready and do nothing or
	 * return null.
	 */
	private InterfaceAuthApp authPanel = null;

	/**
	 * Starts true and is cleared only by an OK that passes the panel check, so closing the dialog
	 * any other way reads as cancelled.
	 */
	private boolean isCanceled = true;

	InterfaceGetAppData parent = null;

	JPanel panel1 = new JPanel();

	BorderLayout borderLayout1 = new BorderLayout();

	JPanel jPanel1 = new JPanel();

	JPanel jPanel2 = new JPanel();

	JPanel jPanel3 = new JPanel();

	JPanel jPanel4 = new JPanel();

	BorderLayout borderLayout2 = new BorderLayout();

	JPanel jPanel5 = new JPanel();

	JPanel jPanel6 = new JPanel();

	BorderLayout borderLayout3 = new BorderLayout();

	JPanel jPanel7 = new JPanel();

	GridLayout gridLayout1 = new GridLayout();

	JButton btn_ok = new JButton();

	JButton btn_cancel = new JButton();

	JPanel jPanel8 = new JPanel();

	JPanel jPanel9 = new JPanel();

	/**
	 * Centre slot of panel1 where initial() places the type-specific auth panel.
	 */
	JPanel pl_swap = new JPanel();

	BorderLayout borderLayout4 = new BorderLayout();

	/**
	 * This overload does not pack. The dialog gets its size from setSize in initial().
	 */
	public DlgAppAuth(InterfaceGetAppData getter, Frame frame, String title,
			boolean modal) {
		super(frame, title, modal);
		parent = getter;
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		put_components();
	}

	/**
	 * Packs after layout, but initial() later replaces that size with a fixed one.
	 */
	public DlgAppAuth(InterfaceGetAppData getter, Dialog frame, String title,
			boolean modal) {
		super(frame, title, modal);
		parent = getter;
		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		put_components();
	}

	/**
	 * Empty panels on the north, west and east edges and around the button strip act as margins.
	 * OK and Cancel sit in a one-row, two-column grid with a 5-pixel gap, at the east side of the
	 * south strip.
	 */
	private void jbInit() throws Exception {
		panel1.setLayout(borderLayout1);
		jPanel4.setLayout(borderLayout2);
		jPanel6.setLayout(borderLayout3);
		jPanel7.setLayout(gridLayout1);
		gridLayout1.setColumns(2);
		gridLayout1.setHgap(5);
		gridLayout1.setRows(1);
		btn_ok.setMnemonic('O');
		btn_ok.setText("OK");
		btn_ok
				.addActionListener(new dlg_app_logon_btn_ok_actionAdapter(this));
		btn_cancel.setMnemonic('C');
		btn_cancel.setText("Cancel");
		btn_cancel
				.addActionListener(new dlg_app_logon_btn_cancel_actionAdapter(
						this));
		pl_swap.setLayout(borderLayout4);
		this.getContentPane().add(panel1);
		panel1.add(jPanel1, BorderLayout.NORTH);
		panel1.add(jPanel2, BorderLayout.WEST);
		panel1.add(jPanel3, BorderLayout.EAST);
		panel1.add(jPanel4, BorderLayout.SOUTH);
		jPanel4.add(jPanel5, BorderLayout.EAST);
		jPanel4.add(jPanel6, BorderLayout.CENTER);
		jPanel6.add(jPanel7, BorderLayout.EAST);
		jPanel7.add(btn_ok, null);
		jPanel7.add(btn_cancel, null);
		jPanel4.add(jPanel8, BorderLayout.SOUTH);
		jPanel4.add(jPanel9, BorderLayout.NORTH);
		panel1.add(pl_swap, BorderLayout.CENTER);
	}

	private void put_components() {
		this.installMutiLanguage();
	}

	/**
	 * Runs after jbInit, so these keys replace the literal OK/Cancel texts and the constructor
	 * title. initial() then appends to the translated title.
	 */
	private void installMutiLanguage() {
		Object list[][] = {
				{ this, "DLG_APP_AUTH_TITEL" },
				{ btn_ok, "BTN_OK" },
				{ btn_cancel, "BTN_CANCEL" } };
		GuiLanguageTools.installMultiLanguage(list);
	}

	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar,
			Object source) {
		// Release events are ignored; each key action fires only while its button is enabled.
		if (keyID == KeyEvent.KEY_RELEASED)
			return;

		if (keyCode == KeyEvent.VK_ESCAPE) {
			if (btn_cancel.isEnabled())
				this.btn_cancel_actionPerformed(null);
		} else if (keyCode == KeyEvent.VK_ENTER && !(source instanceof JButton)) {
			if (btn_ok.isEnabled())
				this.btn_ok_actionPerformed(null);
		}
	}

	public void initial(boolean isModify, int ioServerId,
			struct_app_auth_info appInfo, String instanceName) {
		int width = 0;
		int height = 0;

		this.AppType = appInfo.getAppTypeCode();
		this.serverName = RoseSys.getServerNameByIoSrvId(ioServerId);

		// Example: title "App Auth", server "srv1" and application "db" become "App Auth [ srv1 -
		// db]".
		String titleString = this.getTitle() + " [ " + serverName + " - "
				+ appInfo.getAppName() + "]";
		this.setTitle(titleString);

		// choose the authentication panel by application type
		switch (AppType) {
		// Example: code 1 or 3 gives the Oracle panel at 290 by 180, and 6 gives the SQL Server
		// panel at 336 by 300. Any other code, such as 2, gives the example panel at 434 by 140,
		// which shows appInfo's demo string.
		case 1:
		case 3:
			authPanel = new PanelAppAuthOracle();

			width = 290;
			height = 180;
			break;
		case 6:
			authPanel = new PanelAppAuthSqlServer();

			width = 336;
			height = 300;
			break;
		default:
			authPanel = new PanelAppAuthExample();
			authPanel.setExampleStr(appInfo.getAppAuthDemo());

			width = 434;
			height = 140;
			break;
		}

		authPanel.initInstanceName(instanceName);
		// Every panel class chosen above is cast to JPanel here, so any new branch must also
		// produce a JPanel.
		this.pl_swap.add((JPanel) authPanel, BorderLayout.CENTER);

		// These fixed sizes replace any size computed by pack in the Dialog-parent constructor.
		this.setSize(width, height);
		RoseTools.toCenter(this);

		// In modify mode the panel is also handed appInfo's demo string, after its instance name
		// has been set.
		if (isModify) {
			authPanel.setModifyAppDs(true, appInfo.getAppAuthDemo());
		}

	}

	/**
	 * Throws NullPointerException if called before initial() has set authPanel.
	 */
	public String getObjectName() {
		return authPanel.getObjectName();
	}

	/**
	 * Keeps the dialog open when no panel is installed or when checkDataInvalid(true) returns
	 * false. Only a passing check clears isCanceled and disposes.
	 */
	void btn_ok_actionPerformed(ActionEvent e) {
		if (authPanel == null || !authPanel.checkDataInvalid(true)) {
			return;
		}

		isCanceled = false;
		this.dispose();
	}

	/**
	 * Runs the same panel check again, so it returns null before initial() or when the data fails.
	 * Otherwise it reads every value fresh from the panel at call time: auth type, memo, user
	 * name, password and object name.
	 */
	public struct_appAuth getAppAuthData() {
		if (authPanel == null || !authPanel.checkDataInvalid(true)) {
			return null;
		}
		
		struct_appAuth appAuthData = new struct_appAuth();

			appAuthData.setAppTypeCode(this.AppType);
		

			appAuthData.setAppAuthTypeCode(authPanel.getAuthTypeCode());

	
			appAuthData.setMemo(authPanel.getMemoStr());
		
			appAuthData.setuserName(authPanel.getUserName());
			appAuthData.setPass(authPanel.getPassword());

			appAuthData.setAppObjName(authPanel.getObjectName());
		return appAuthData;
	}

	public boolean isCanceled() {
		return this.isCanceled;
	}

	public struct_app_list getAppData() {
		return this.appData;
	}

	/**
	 * Does not touch isCanceled, so a cancelled dialog still reports true.
	 */
	void btn_cancel_actionPerformed(ActionEvent e) {
		this.dispose();
	}

}
