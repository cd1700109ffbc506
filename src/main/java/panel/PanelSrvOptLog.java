/*
 * Hosts one server's log configuration page, whose content comes from a component loaded at
 * runtime rather than built here. initialize requests component 7 from LvGetComponents with the
 * server, a product flag word and the unsupported log ids, then embeds the returned panel or shows
 * a message label instead. The page passes itself to that panel as its InterfaceConfigLog,
 * supplying the OS type and fixed capability answers, and forwards validation, commit and help
 * lookups to it.
 */
package panel;

import Interface.InterfaceHelpOnline;

import config.InterfaceConfigLog;
import config.InterfaceLogConfigPanel;
import config.LvGetComponents;

import extend.PRCCShowCurrentHelp;

import gui.GuiCenter;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import language.GuiLanguage;

import server.IOServer;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseTools;

/**
 * 服务器选项日志页
 */
public class PanelSrvOptLog extends JPanel implements InterfaceConfigLog, InterfaceHelpOnline {
	private static final long serialVersionUID = 1L;
	private InterfaceLogConfigPanel logConfPnl = null;
	private boolean initSucc;
	private String srvName;
	private int osType = 3;

	public boolean initialize(int serverId) {
		IOServer server = RoseSys.getIoServerById(serverId);
		if (null == server) {
			return false;
		}
		this.srvName = server.getServerName();
		this.osType = server.get_server_type();

		try {
			// Starts with every bit set; when isCAIBAO is on the lowest bit is cleared, turning -1
			// into -2.
			int production = -1;
			if (RoseConst.isCAIBAO) {
				production &= ~1;
			}

			Integer[] notSupportLogId = RoseConst.getNotSupportLogId();

			logConfPnl = (InterfaceLogConfigPanel) LvGetComponents.getComponents(
					7,
					new Object[] { server, production, notSupportLogId });
			if (logConfPnl != null) {
				setLayout(new BorderLayout());
				add(logConfPnl.getPanel(), BorderLayout.CENTER);
			}
		} catch (Exception e) {
			// Any failure while loading or casting the component is printed and handled like a
			// missing component, so the fallback label below is shown.
			e.printStackTrace();
		}
		if (logConfPnl == null) {
			setLayout(new GridBagLayout());
			add(new JLabel(GuiLanguage.msgbox_lvbean_not_exist_or_unmatch.toString()),
					new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
							GridBagConstraints.NORTHWEST, 1, new Insets(5, 5, 5, 5), 0, 0));
			return false;
		}

		// A result of 0 means success; on any other value all controls are disabled and initSucc
		// stays false, which makes commit a no-op.
		initSucc = logConfPnl.initialize(this) == 0;
		if (!initSucc) {
			logConfPnl.setAllEnabled(false);
		}
		return initSucc;
	}

	public boolean checkDataValid() {
		// Without a log config panel there is nothing to validate.
		if (logConfPnl == null) {
			return true;
		}
		return logConfPnl.checkValidate();
	}

	public boolean commit() {
		if (!initSucc) {
			return true;
		}
		// Negative means failure; positive is logged as information against the server name; zero
		// succeeds silently.
		int ret = logConfPnl.commit();
		if (ret < 0) {
			return false;
		} else if (ret > 0) {
			GuiCenter.addInformationLog(true, 200, 0, srvName, null);
		}
		return true;
	}

	public boolean execAsyncMethod(Object obj, String method, Object args[]) {
		return RoseTools.executeAsyncMethod(obj, method, args);
	}

	public int getOSType() {
		// Server types 0, 1 and 2 become 1, 2 and 3; any other type, including the default 3,
		// becomes 4.
		switch (osType) {
		case 0:
			return 1;
		case 1:
			return 2;
		case 2:
			return 3;
		default:
			return 4;
		}
	}

	/**
	 * Fixed answers: all, error, information and warning logs are shown, selected and not-selected
	 * views are not, and log config, mail and SMS are supported.
	 */
	public boolean isShowAllLog() {
		return true;
	}

	public boolean isShowErrorLog() {
		return true;
	}

	public boolean isShowInformationLog() {
		return true;
	}

	public boolean isShowNotSelectedLog() {
		return false;
	}

	public boolean isShowSelectedLog() {
		return false;
	}

	public boolean isShowWarningLog() {
		return true;
	}

	public boolean isSupportLogConfig() {
		return true;
	}

	public boolean isSupportSendMail() {
		return true;
	}

	public boolean isSupportSendSMS() {
		return true;
	}

	public void commitConfig(int flag) {
	}

	/*
	 * (non-Javadoc)
	 * @see Interface.InterfaceHelpOnline#getHelpPageIndex()
	 */
	@Override
	public String getHelpPageIndex() {
		// Maps the selected tab of the config panel to its help page; tab 5 and unknown tabs use
		// the general log page, as does a page without a config panel.
		if (logConfPnl == null) {
			return PRCCShowCurrentHelp.SERVER_OPTION_LOG;
		}
		int index = logConfPnl.getSelectTab();
		switch (index) {
		case 1:
			return PRCCShowCurrentHelp.SERVER_OPTION_LOG_SERVER_INFO;
		case 2:
			return PRCCShowCurrentHelp.SERVER_OPTION_LOG_MAIL;
		case 3:
			return PRCCShowCurrentHelp.SERVER_OPTION_LOG_SMS;
		case 4:
			return PRCCShowCurrentHelp.SERVER_OPTION_LOG_SNMP;
		case 6:
			return PRCCShowCurrentHelp.SERVER_OPTION_LOG_INFO;
		default:
			return PRCCShowCurrentHelp.SERVER_OPTION_LOG;
		}
	}
}
