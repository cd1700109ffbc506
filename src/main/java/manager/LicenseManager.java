/*
 * Shows a license dialog for one server at a time and applies its outcome to that server's logon
 * state. A static list of server ids, guarded by one lock, records the servers whose dialog is
 * open. setLicense claims the id, then builds and shows the dialog, then releases the id and
 * destroys the dialog, so a second request for the same server returns at once. Canceling sets the
 * logon model's license check flag and logs the server out, while confirming clears the flag.
 */
package manager;

import dialog.DlgLicense;

import gui.GuiMain;

import java.util.ArrayList;

import msg.MsgOut;

import server.IOServer;

import sys.RoseSys;

import util.RoseTools;

/**
 * 
 * 许可管理类
 * 
 */
public class LicenseManager {
	/**
	 * Guards every read and write of serverIdCache; the check-and-add in canCreateLicenseDialog
	 * must run as one step so two callers cannot both claim the same id.
	 */
	private static final Object lockForServerIdCache = new Object();

	// 记录打开过License窗口的服务器，防止在authoring界面打开多个服务器的License窗口。
	private static ArrayList<Integer> serverIdCache = null;

	private LicenseManager() {
	}

	/**
	 * Set License
	 * 
	 * @param serverId
	 */
	public static void setLicense(int serverId) {
		setLicense(serverId, null);
	}

	/**
	 * @param serverId
	 *            server id
	 * @param recvMsg
	 *            receive message
	 */
	public static void setLicense(int serverId, MsgOut recvMsg) {
		DlgLicense dlgLicense = getDlgLicenseInstance(serverId);
		if (null == dlgLicense) {
			return;
		}

		showLicenseDialog(dlgLicense);
		// The cancel state is read right after the dialog is shown, so the result reflects how the
		// user closed it.
		handleSetLicenseResult(!dlgLicense.isCancel(), serverId, recvMsg);
		destroy(dlgLicense, serverId);
	}

	private static DlgLicense getDlgLicenseInstance(int serverId) {
		if (canCreateLicenseDialog(serverId)) {
			DlgLicense dlgLicense = new DlgLicense(GuiMain.instance());
			if (dlgLicense.initialize(serverId)) {
				return dlgLicense;
			}
			// Initialization failed, so the id claimed by canCreateLicenseDialog is released here;
			// otherwise this server could never open the dialog again.
			removeServerIdFromCache(serverId);
		}
		return null;
	}

	private static void showLicenseDialog(DlgLicense dlgLicense) {
		RoseTools.toCenter(dlgLicense);
		dlgLicense.setVisible(true);
	}

	private static void handleSetLicenseResult(boolean isLicenseSetSuccessfully, int serverId, MsgOut recvMsg) {
		IOServer ioServer = RoseSys.getIoServerById(serverId);
		if (null == ioServer) {
			return;
		}
		if (null != recvMsg) {
			// Callers that pass a message get 0 when the user confirmed and 523 when the user
			// canceled.
			recvMsg.set_result(isLicenseSetSuccessfully ? 0 : 523);
		}
		if (isLicenseSetSuccessfully) {
			ioServer.get_logon_model().set_check_license_flag(false);
		} else {
			ioServer.get_logon_model().set_check_license_flag(true);
			ioServer.do_logout_automatically();
		}
	}

	private static void destroy(DlgLicense dlgLicense, int serverId) {
		removeServerIdFromCache(serverId);
		dlgLicense.destroy();
		dlgLicense = null;
	}

	private static boolean canCreateLicenseDialog(int serverId) {
		synchronized (lockForServerIdCache) {
			if (null != serverIdCache && !serverIdCache.isEmpty()) {
				for (int index = serverIdCache.size() - 1; index >= 0; index--) {
					if (serverIdCache.get(index) == serverId) {
						return false;
					}
				}
			}
			cacheServerId(serverId);
			return true;
		}
	}

	private static void cacheServerId(int serverId) {
		synchronized (lockForServerIdCache) {
			getServerIdCache().add(serverId);
		}
	}

	private static void removeServerIdFromCache(int serverId) {
		synchronized (lockForServerIdCache) {
			if (null != serverIdCache && !serverIdCache.isEmpty()) {
				for (int index = serverIdCache.size() - 1; index >= 0; index--) {
					if (serverIdCache.get(index) == serverId) {
						serverIdCache.remove(index);
						break;
					}
				}

				// An empty list is dropped, and getServerIdCache creates a new one lazily on the
				// next add.
				if (serverIdCache.isEmpty()) {
					serverIdCache = null;
				}
			}
		}
	}

	private static ArrayList<Integer> getServerIdCache() {
		if (null == serverIdCache) {
			synchronized (lockForServerIdCache) {
				if (null == serverIdCache) {
					serverIdCache = new ArrayList<Integer>();
				}
			}
		}

		return serverIdCache;
	}
}
