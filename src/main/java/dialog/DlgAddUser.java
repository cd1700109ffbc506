/*
 * Creates a user on the server reached through the IOServer passed in, using the username,
 * permission and password fields laid out in installBody. dealOkAction rejects an empty name or
 * password and fetches the server's user list to refuse a name that already exists. It then runs
 * the inherited checkPassword and sends an add command. It returns whether that command succeeded,
 * showing an error message at each failing step.
 */
package dialog;

import com.oblenia.util.RoseString;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;

import language.GuiLanguageTools;

import server.IOServer;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.struct_user_manager_list;
import struct.struct_user_manager_set;
import struct.struct_user_manager_userinfo;

import sys.RoseSys;

public class DlgAddUser extends DlgUserOperage
{
	private static final long serialVersionUID = 1L;
	private IOServer ioSrv;
	public DlgAddUser(Window parent, IOServer ioSrv)
	{
		super(parent);
		this.ioSrv = ioSrv;
		installBody();
	}
	
	
	protected void installBody()
	{
		// The listed characters are the ones reserved in Windows file names, given to the username
		// field in exclude mode.
		rtfUsername.setLimitedCharacters(new char[]{'\\','/',':','*','?','"','<','>','|'});
		rtfUsername.setExcludeLimit();
		
		pnlBody.setLayout(new GridBagLayout());
		// The selected item's toString becomes the permission string sent to the server, so the
		// order here only sets the list order.
		cbPermission.addItem(admin);
		cbPermission.addItem(engineer);
		cbPermission.addItem(monitor);
		pnlBody.add(lbUsername, 					new GridBagConstraints(-1, -1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
		pnlBody.add(rtfUsername, 					new GridBagConstraints(-1, -1, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 10), 0, 0));
		pnlBody.add(lbPermission, 					new GridBagConstraints(-1, -1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
		pnlBody.add(cbPermission, 					new GridBagConstraints(-1, -1, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 10), 0, 0));
		pnlBody.add(lbNewPassword, 					new GridBagConstraints(-1, -1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
		pnlBody.add(rtfNewPassword, 				new GridBagConstraints(-1, -1, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 10), 0, 0));
		pnlBody.add(lbConfirmNewPassword, 			new GridBagConstraints(-1, -1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
		pnlBody.add(rtfConfirmNewPassword, 			new GridBagConstraints(-1, -1, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 10), 0, 0));
	}
	
	protected void installMultiLanguage()
	{
		super.installMultiLanguage();
		Object[][] list = {
			{this,						"DLG_ADD_USER"},
			{lbNewPassword, 			"DLG_MODIFY_PASSWORD_LB_OLD_PASSWORD"},
			{lbConfirmNewPassword, 		"DLG_MODIFY_PASSWORD_LB_CONFIRM_PASSWORD"}
		};
		GuiLanguageTools.installMultiLanguage(list);
	}
	
	protected boolean dealOkAction()
	{
		// Both fields are checked after trimming, so a value made only of spaces is tested as an
		// empty string.
		if(RoseString.IsNull(rtfUsername.getText().trim()) || RoseString.IsNull(rtfNewPassword.getText().trim()))
		{
			Dlg.showErrMsg(this, GuiLanguageTools.getResource("MSGBOX_USER_OR_PASSWORD_CANT_BE_NOT_NULL"), 0);
			return false;
		}
		
		// get user manager list
		PrServerCmdResult out = RoseSys.executeIOServerCommand(PrServerCmd.CLIENT_CMD_USER_MANGER_LIST, null, ioSrv);
		// A failed list request aborts the add, because duplicates could not be checked.
		if(out.isFailed())
		{
			Dlg.showErrMsg(this, GuiLanguageTools.getResource("MSGBOX_GET_USER_MANAGER_LIST_FILED"), out.getError());
			return false;
		}else{
			struct_user_manager_list mgrList = (struct_user_manager_list)out.getObject();
			// A null list object skips the duplicate check, and the add still goes ahead.
			if(null != mgrList)
			{
				for(struct_user_manager_userinfo info : mgrList.getList())
				{
					// The comparison uses the trimmed name, the same text that is later sent in
					// the add request.
					if(RoseString.isEqual(info.getUsername(), rtfUsername.getText().trim()))
					{
						Dlg.showErrMsg(this, GuiLanguageTools.getResource("MSGBOX_USER_ALREADY_EXIST"), 0);
						return false;
					}
				}
			}
		}
		
		if(!checkPassword()){
			return false;
		}

		// The request carries the ADD operation code and one user record holding the trimmed name,
		// permission and trimmed password.
		struct_user_manager_set add = new struct_user_manager_set();
		add.setOp(struct_user_manager_set.USER_MANAGER_SET_OP_ADD);
		struct_user_manager_userinfo userInfo = new struct_user_manager_userinfo();
		userInfo.setUsername(rtfUsername.getText().trim());
		userInfo.setPermission(cbPermission.getSelectedItem().toString());
		userInfo.setPasswd(rtfNewPassword.getText().trim());
		add.setUserinfo(userInfo);
		
		// set user manager
		out = RoseSys.executeIOServerCommand(PrServerCmd.CLIENT_CMD_USER_MANGER_SET, add, ioSrv);
		if(out.isFailed())
			Dlg.showErrMsg(this, GuiLanguageTools.getResource("MSGBOX_ADD_USER_FILED"), out.getError());
		// The result tells the caller whether the server accepted the new user. The error message
		// was already shown above on failure.
		return out.isSuccessful();
	}
}
