/*
 * Edits an existing user account in one of two modes, chosen by comparing the edited username with
 * the logged-on user's name. Editing oneself shows an old-password row, locks the permission
 * choice, always enables the new-password fields and sends a self-password change. Editing anyone
 * else wraps the password fields in a panel titled by a checkbox, which decides whether those
 * fields are enabled and checked. installComponents creates the extra widgets, installBody lays
 * them out and initData fills them from the given userinfo. dealOkAction validates through
 * checkPassword, sends one user-manager set command to the IO server and returns whether it
 * succeeded.
 */
package dialog;

import com.oblenia.swing.RPasswordField;
import com.oblenia.swing.RTitledBorderPanel;
import com.oblenia.util.RoseString;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import language.GuiLanguageTools;

import server.IOServer;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.struct_user_manager_set;
import struct.struct_user_manager_userinfo;

import sys.RoseSys;

public class DlgModifyUser extends DlgUserOperage {
	private static final long serialVersionUID = 1L;

	
	protected JLabel lbOldPassword;
	protected RPasswordField rtfOldPassword;
	private JCheckBox cbModifyPassword;
	
	private IOServer ioSrv;
	private struct_user_manager_userinfo userInfo;
	public DlgModifyUser(Window parent, IOServer ioSrv, struct_user_manager_userinfo userInfo){
		super(parent);
		this.ioSrv = ioSrv;
		this.userInfo = userInfo;
		installBody();
		initData();
	}
	
	@Override
	protected void installComponents() {
		// The three extra widgets are created here rather than in field initializers; installBody
		// and initEvent both use them, so this must run before either.
		super.installComponents();
		rtfOldPassword = new RPasswordField();
		cbModifyPassword = new JCheckBox();
		lbOldPassword= new JLabel();
	}

	@Override
	protected void initEvent() {
		super.initEvent();
		cbModifyPassword.addActionListener(this);
	}

	@Override
	protected void installBody() {
		pnlBody.setLayout(new GridBagLayout());
		cbPermission.addItem(admin);
		cbPermission.addItem(engineer);
		cbPermission.addItem(monitor);
		// The checkbox starts selected, so when another user is edited the password fields begin
		// enabled and a new password is required unless the box is cleared.
		cbModifyPassword.setSelected(true);
		
		pnlBody.add(lbUsername, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
		pnlBody.add(rtfUsername, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 10), 0, 0));
		pnlBody.add(lbPermission, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
		pnlBody.add(cbPermission, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 10), 0, 0));
		
		JPanel pnl;
		// For a self edit, the old-password row and the new-password rows go straight into
		// pnlBody; otherwise they go into a nested panel that spans both columns and whose border
		// carries the checkbox.
		if(isOnlyModifyPassword()){
			pnl = pnlBody;
			pnl.add(lbOldPassword, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0,
					0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
			pnl.add(rtfOldPassword, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0,
					0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 10), 0, 0));
		}else{
			pnl = new JPanel(new GridBagLayout());
			RTitledBorderPanel border = new RTitledBorderPanel(cbModifyPassword, pnl);
			pnl.setBorder(border);
			
			pnl.setLayout(new GridBagLayout());
			pnlBody.add(pnl, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 2, 1, 1.0,
					0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
		}
		
		pnl.add(lbNewPassword, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
		pnl.add(rtfNewPassword, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 10), 0, 0));
		pnl.add(lbConfirmNewPassword, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
		pnl.add(rtfConfirmNewPassword, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 10, 10), 0, 0));
		
	}

	private boolean isOnlyModifyPassword(){
		// Re-evaluated on every call, but the userinfo field is never replaced after construction,
		// so the mode stays fixed for the life of the dialog.
		return RoseString.isEqual(userInfo.getUsername(), ioSrv.get_logon_model().get_username());
	}
	
	@Override
	protected void installMultiLanguage() {
		super.installMultiLanguage();
		
		Object[][] list = {
								{this, "DLG_MODIFY_USER"},
				
								{cbModifyPassword, "TXT_MODIFY_PASSWORD"},
								{lbOldPassword, "DLG_MODIFY_PASSWORD_LB_OLD_PASSWORD"}
							};
		GuiLanguageTools.installMultiLanguage(list);
	}
	
	public void initData() {
		if(isOnlyModifyPassword())
			this.setTitle(GuiLanguageTools.getResource("DLG_MODIFY_PASSWORD_TITLE"));
		
		rtfUsername.setEnabled(false);
		cbPermission.setEnabled(!isOnlyModifyPassword());
		
		rtfUsername.setText(userInfo.getUsername());
		setPermission(userInfo.getPermission());
		
		adjustPassTfStatus();
	}
	
	private void setPermission(String permission){
		// Indexes 0, 1 and 2 rely on installBody adding admin, engineer and monitor in that order;
		// a permission that matches none of their tag_s values leaves the combo's selection
		// unchanged.
		if(RoseString.isEqual(permission, admin.tag_s)){
			cbPermission.setSelectedIndex(0);
		}else if(RoseString.isEqual(permission, engineer.tag_s)){
			cbPermission.setSelectedIndex(1);
		}else if(RoseString.isEqual(permission, monitor.tag_s)){
			cbPermission.setSelectedIndex(2);
		}
	}
	

	@Override 
	public boolean checkPassword() {
		// Fails when the username is blank, or when a password change applies (self edit or
		// checkbox selected) and the trimmed new password is blank; for example, editing another
		// user with the box cleared and an empty new password passes this check.
		if (RoseString.IsNull(rtfUsername.getText().trim()) ||
				((isOnlyModifyPassword() || cbModifyPassword.isSelected()) &&
						RoseString.IsNull(rtfNewPassword.getText().trim()))) {
			Dlg.showErrMsg(this, GuiLanguageTools.getResource("MSGBOX_USER_OR_PASSWORD_CANT_BE_NOT_NULL"), 0);
			return false;
		}
		
		// Username must be non-empty, and the new password too when it is being changed. When
		// another user is edited with the checkbox cleared, nothing else about the passwords is
		// checked.
		if(!isOnlyModifyPassword() && !cbModifyPassword.isSelected()) return true;
		
		// Rejects a new password equal to the old one after trimming; when another user is edited
		// the old-password field is not laid out, so its text is compared as it stands.
		if(RoseString.isEqual(rtfNewPassword.getText().trim(), rtfOldPassword.getText().trim())){
			Dlg.showErrMsg(this, GuiLanguageTools.getResource("MSGBOX_OLD_EQUAL_NEW_PADDWORD"), 0);
			return false;
		}
		
		// The remaining password checks come from the base class.
		return super.checkPassword();
	}

	@Override
	protected boolean dealOkAction() {
		if (!checkPassword())
			return false;
		
		struct_user_manager_set mod = new struct_user_manager_set();
		// Self edits use the self-password operation, and all others use the general modify
		// operation; both carry the permission currently chosen in the combo.
		mod.setOp(isOnlyModifyPassword() ? 
				struct_user_manager_set.USER_MANAGER_SET_OP_MOD_SELF_PW : 
				struct_user_manager_set.USER_MANAGER_SET_OP_MOD);
		
		// This local userInfo shadows the field, so the field still holds the original data that
		// isOnlyModifyPassword reads.
		struct_user_manager_userinfo userInfo = new struct_user_manager_userinfo();
		userInfo.setUsername(rtfUsername.getText().trim());
		userInfo.setOldpasswd(rtfOldPassword.getText().trim());
		userInfo.setPermission(cbPermission.getSelectedItem().toString());
		// The texts of all the password fields are sent whatever the checkbox state; the checkbox
		// itself is not put into the request.
		userInfo.setPasswd(rtfNewPassword.getText().trim());
		
		mod.setUserinfo(userInfo);
		
		PrServerCmdResult out = RoseSys.executeIOServerCommand(PrServerCmd.CLIENT_CMD_USER_MANGER_SET, mod, ioSrv);
		// On failure the server's error is shown alongside the message, and the command result
		// alone decides the return value.
		if(out.isFailed())
			Dlg.showErrMsg(this, GuiLanguageTools.getResource("MSGBOX_MODIFY_USER_FILED"), out.getError());
		
		return out.isSuccessful();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The base class handles its own sources first; a checkbox click then re-applies the
		// enabled state of the password fields.
		super.actionPerformed(e);
		if(cbModifyPassword == e.getSource()) adjustPassTfStatus();
	}
	
	private void adjustPassTfStatus(){
		// Both fields are enabled for a self edit, and for another user only while the checkbox is
		// selected.
		rtfNewPassword.setEnabled(isOnlyModifyPassword() || cbModifyPassword.isSelected());
		rtfConfirmNewPassword.setEnabled(isOnlyModifyPassword() || cbModifyPassword.isSelected());
	}
}
