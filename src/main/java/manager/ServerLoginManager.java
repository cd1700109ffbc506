/*
 * Keeps at most one server login dialog, created lazily in a static field under a lock. login
 * returns early if that dialog is already visible. Otherwise it shows the dialog centered, or,
 * when the OEM flag in RoseConst is set, runs awaitAutoLogin asynchronously, and afterwards
 * destroys the dialog and clears the field.
 */
package manager;

import dialog.DlgServerLogon;

import gui.GuiCenter;

import java.awt.Window;

import javax.swing.SwingUtilities;

import server.IOServer;

import struct.struct_client_login;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseTools;

/**
 * 服务器登录管理器
 * 
 *
 */
public class ServerLoginManager {
	private static final Object lockForDialog = new Object();
	
	private static DlgServerLogon serverLoginDialog = null;
	
	private ServerLoginManager() {
	}
	
	/**
	 * 登录
	 * 
	 * @param wnd
	 * 			父容器
	 * @param structClientLogin
	 * 			登录信息
	 * @param serverId
	 */
	public static void login(Window wnd, struct_client_login structClientLogin, int serverId) {
		DlgServerLogon serverLoginDialog = getServerLoginDialog(wnd, structClientLogin, serverId);
		// An already visible dialog is left alone and is not destroyed by this call.
		if(serverLoginDialog.isVisible()) {//登录界面已经弹出,不再进行显示
			return;
		}
		
		if(RoseConst.IS_OEM_DAHUA) {
			IOServer ioServer=RoseSys.getIoServerById(serverId);
			RoseTools.executeAsyncMethod(SwingUtilities.getWindowAncestor(serverLoginDialog),serverLoginDialog, "awaitAutoLogin", serverLoginDialog,ioServer);
		}else {
			showServerLoginDialog(serverLoginDialog);
		}
		ensureServerLoginDialogDestroy();
	}
	
	/**
	 * The window, login data and server id matter only when the dialog is first created; later
	 * calls get the existing dialog whatever they pass.
	 */
	private static DlgServerLogon getServerLoginDialog(Window wnd, struct_client_login structClientLogin, int serverId) {
		if(null == serverLoginDialog) {
			synchronized(lockForDialog) {
				if(null == serverLoginDialog) {
					serverLoginDialog = new DlgServerLogon(wnd, structClientLogin);
					serverLoginDialog.initialize(serverId);
				}
			}
		}
		
		return serverLoginDialog;
	}
	
	private static void showServerLoginDialog(DlgServerLogon serverLoginDialog) {
		RoseTools.toCenter(serverLoginDialog);
		serverLoginDialog.setVisible(true);
	}
	
	public static void ensureServerLoginDialogDestroy() {
		if(null != serverLoginDialog) {
			synchronized(lockForDialog) {
				if(null != serverLoginDialog) {
					// Destroying also clears the main status text, and nulling the field lets the
					// next login build a fresh dialog.
					GuiCenter.setStateText("");
					serverLoginDialog.destroy();
					serverLoginDialog = null;
				}
			}
		}
	}

}
