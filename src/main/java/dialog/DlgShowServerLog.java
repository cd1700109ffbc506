/*
 * Keeps one log window per server IO id in a static map; getInstance creates it from the server's
 * query-log interface, or returns null when the server is unknown or has no such interface. The
 * window hosts a log panel from LvGetComponents, and initialize hands that panel the query plus an
 * executor that runs slow calls behind a wait dialog. Message handlers switch the panel state on
 * disconnect and reconnect, reload texts on a language change, and on server release remove the
 * window from the map, unregister it and dispose it. Hiding the window uninitializes the panel but
 * keeps the instance in the map.
 */
package dialog;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import base.InterfaceExtAsyncExec;

import config.LvGetComponents;

import extend.PRCCShowCurrentHelp;
import extend.async.PRCCAsyncExec;

import gui.GuiImages;

import java.awt.event.KeyEvent;
import java.util.HashMap;

import javax.swing.JFrame;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgOut;
import msg.MsgParam;

import query.InterfaceLogPanel;
import query.InterfaceQueryLog;

import rose.async.RDefaultLabelDialog;

import server.IOServer;
import server.IOServerManager;
import sys.SysMsg;

import util.RoseTools;

/**
 * 显示主机日志
 */
public class DlgShowServerLog extends JFrame implements InterfaceKeyEvent ,MsgClient,InterfaceHelpOnline{

	private static final long serialVersionUID = 1L;

	/**
	 * Keyed by server IO id; entries are removed only in handle_release_server.
	 */
	public static HashMap<Integer, DlgShowServerLog> dlgMap = new HashMap<Integer, DlgShowServerLog>();

	private int ioServerId;

	private InterfaceLogPanel logPnl = null;
	private InterfaceQueryLog query = null;

	/**
	 * An id the manager does not know leads to a null server, so this returns null.
	 */
	public static DlgShowServerLog getInstance(int ioServerId) {
		return getInstance(IOServerManager.getInstance().findServerByIoId(ioServerId));
	}

	public static DlgShowServerLog getInstance(IOServer ioServer) {
		if (null == ioServer) {
			return null;
		}

		int ioServerId = ioServer.get_server_io_id();
		DlgShowServerLog dlg = dlgMap.get(ioServerId);

		if (dlg == null) {
			InterfaceQueryLog query = ioServer.getQueryLogInterface();
			if (null == query) {
				// No window is cached in this case, so the next call checks the server again.
				Dlg.showMessage(null, GuiLanguage.msgbox_lvbean_not_exist_or_unmatch,
						0, GuiLanguage.msgbox_title_sorry.toString(), 0);
				return null;
			}

			dlg = new DlgShowServerLog(query, ioServerId);
			dlgMap.put(ioServerId, dlg);
		}

		return dlg;
	}

	/**
	 * Centers a wait dialog, starts PRCCAsyncExec and then shows the dialog; returns true when
	 * both steps run without an exception, otherwise prints the stack trace and returns false.
	 */
	private InterfaceExtAsyncExec asyncExec = new InterfaceExtAsyncExec() {
		@Override
		public boolean execAsyncMethod(Object obj, String method, Object[] args) {
			RDefaultLabelDialog dlg = new RDefaultLabelDialog(DlgShowServerLog.this);
			RoseTools.toCenter(dlg);
			dlg.setShowText(GuiLanguageTools.getResource("MSGBOX_ASYNC_TIP"));

			try {
				new PRCCAsyncExec(dlg, obj, method, args).execute();
				dlg.setVisible(true);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	};

	private DlgShowServerLog(InterfaceQueryLog queryLog, int ioServerId) {
		try {
			this.ioServerId = ioServerId;
			query = queryLog;

			logPnl = (InterfaceLogPanel) //
			LvGetComponents.getComponents(6, new Object[0]);

			getContentPane().add(logPnl.getPanel());

			// Sized 200 pixels narrower and 100 pixels shorter than the screen, then centered.
			setSize(RoseTools.getScreenWidth() - 200, RoseTools.getScreenHeight() - 100);
			setIconImage(GuiImages.icon_prcc_title.getImage());

			// Registered in the constructor, so every cached window receives broadcasts until its
			// server is released.
			registerMsg();
			reloadMultiLanguage();

			RoseTools.toCenter(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initialize() {
		logPnl.initialize(query, asyncExec);
	}

	public void reloadMultiLanguage() {
		GuiLanguageTools.installMultiLanguage(//
				new Object[][] { //
				{ this, "DLG_SHOW_SERVER_LOG" }, //
		});

		setTitle(//
				GuiLanguageTools.getResource("DLG_TITLE_REPLICATOR_LOG") //
				+ " - " + query.getLogSourceString());
		logPnl.reloadMultiLanguage();
	}

	public void setPanelState(int state) {
		logPnl.setPanelState(state);
	}

	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
		// Only on hide, the query is passed to LvGetComponents and the panel is uninitialized; any
		// exception is printed and the window stays hidden.
		if (!b) {
			try {
				LvGetComponents.getComponents(//
						100, new Object[] { query });

				logPnl.unInitialize();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar,
			Object source) {
		// F5 asks the panel to reload its data.
		if (keyCode == KeyEvent.VK_F5) {
			logPnl.refreshData();
		}
	}

	public void handle_server_disconnect(Object owner, MsgParam arg, MsgOut result) {
		// The disconnect and reconnect handlers act only when the message's tag_i equals this
		// window's id; disconnect sets panel state 1, reconnect sets state 2.
		if (ioServerId == arg.tag_i) {
			logPnl.setPanelState(1);
		}
	}

	public void handle_server_reconnected(Object owner, MsgParam arg, MsgOut result) {
		if (ioServerId == arg.tag_i) {
			logPnl.setPanelState(2);
		}
	}

	public void handle_release_server(Object owner, MsgParam arg, MsgOut result) {
		if (ioServerId == arg.tag_i) {
			// Acts on the instance stored in the map rather than on this, and does nothing more if
			// that entry is already gone.
			DlgShowServerLog dlg = dlgMap.remove(ioServerId);
			if (dlg != null) {
				dlg.unregisterMsg();
				dlg.dispose();
			}
		}
	}

	public void handle_reload_language(Object owner, MsgParam arg, MsgOut result) {
		reloadMultiLanguage();
	}

	/**
	 * The handler names are passed as strings, so they must match the public method names above.
	 */
	public void registerMsg() {
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_DISCONNECTED, this, "handle_server_disconnect");
		MsgCenter.msg_handle_register(SysMsg.MSG_SERVER_RECONNECTED, this, "handle_server_reconnected");
		MsgCenter.msg_handle_register(SysMsg.MSG_RELEASE_SERVER, this, "handle_release_server");
		MsgCenter.msg_handle_register(SysMsg.MSG_LANGUAGE_RELOAD, this, "handle_reload_language");
	}

	public void unregisterMsg() {
		MsgCenter.msg_handle_unregister(SysMsg.MSG_SERVER_DISCONNECTED, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_SERVER_RECONNECTED, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_RELEASE_SERVER, this);
		MsgCenter.msg_handle_unregister(SysMsg.MSG_LANGUAGE_RELOAD, this);
	}

	@Override
	public String getHelpPageIndex() {
		return PRCCShowCurrentHelp.SERVER_LOG;
	}
}
