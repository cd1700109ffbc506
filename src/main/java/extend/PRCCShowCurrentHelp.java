/*
 * Opens a help page from the local HTML help in the system browser. showCurrentHelpPage takes one
 * of the page-name constants, or null for the index, and turns it into a path under the working
 * directory's help folder. It picks the language subfolder from GuiLanguageTools and falls back to
 * "en" when that subfolder is absent. Before building the path it calls checkHelpFiles, which runs
 * help.exe to unpack the help when the folder is missing. showHtmlPage then passes the finished
 * path to the platform's page opener.
 */
package extend;

import java.io.File;
import java.io.IOException;

import language.GuiLanguageTools;

public class PRCCShowCurrentHelp {

	/**
	 * Folder under the working directory that holds all help content; checkHelpFiles tests for
	 * this same name to decide whether unpacking is needed.
	 */
	private static String WEB_HELP_MAIN_PAGE = "help";
	/**
	 * Subfolder of each language folder holding every page except index.html.
	 */
	private static String WEB_HELP_NODE_PAGE = "topics";

	/**
	 * Page-name constants for showCurrentHelpPage(String): each is a file name inside the topics
	 * folder, except MAIN_INDEX, which matches the default name and so resolves to the language
	 * root. Some names share one file, e.g. WIZARD_CONFIG_ACTIVE_IP and
	 * WIZARD_CONFIG_ACTIVE_IP_FOR_LINUX are both "2.8.1.html".
	 */
	public static String MAIN_INDEX = "index.html";
	public static String GUIMAIN_INDEX = "1.2.html";
	public static String SET_GUI_OPTIONS = "1.3.html";
	public static String COMMUNICATE_SERVER = "1.4.html";
	public static String LOGIN_LOGOUT = "1.5.html";
	public static String SET_LICENSE = "1.5.1.html";

	public static String WIZARD_CONFIG_FIRST = "2.1.html";
	public static String WIZARD_CONFIG_SOURCE_SERVER = "2.2.html";
	public static String WIZARD_CONFIG_DES_SERVER = "2.3.html";
	public static String WIZARD_CONFIG_LICENSE = "2.4.html";
	public static String WIZARD_CONFIG_CREATE_PARIVATE_NET = "2.5.html";
	public static String WIZARD_CONFIG_CREATE_PARIVATE_NET_SOCKET = "2.5.1.html";
	public static String WIZARD_CONFIG_CREATE_PARIVATE_NET_RS232 = "2.5.2.html";
	public static String WIZARD_CONFIG_JOB_TYPE = "2.6.html";
	public static String WIZARD_CONFIG_JOB_DATA = "2.7.1.html";
	public static String WIZARD_CONFIG_JOB_DATA_FOR_LINUX = "2.7.2.html";
	public static String WIZARD_CONFIG_JOB_DATA_RULE = "2.7.3.html";
	public static String WIZARD_CONFIG_JOB_DATA_RULE_FOR_LINUX = "2.7.4.html";
	public static String WIZARD_CONFIG_ACTIVE_IP = "2.8.1.html";
	public static String WIZARD_CONFIG_ACTIVE_IP_FOR_LINUX = "2.8.1.html";
	public static String WIZARD_CONFIG_ARBITRAL = "2.9.html";
	public static String WIZARD_CONFIG_ARBITRAL_FOR_LINUX = "2.9.html";
	public static String WIZARD_CONFIG_DISK_RES = "2.10.html";
	public static String WIZARD_CONFIG_DISK_RES_FOR_LINUX = "2.10.html";
	public static String WIZARD_CONFIG_NT_SERVICE = "2.11.html";
	public static String WIZARD_CONFIG_FILE_SHARED = "2.12.html";
	public static String WIZARD_CONFIG_PROCESS_RESOURCE = "2.13.html";
	public static String WIZARD_CONFIG_FILL_SERVICE_AGENT = "2.14.html";
	public static String WIZARD_CONFIG_DISPLAY_DETAIL = "2.15.html";

	public static String SERVER_OPTION_GENERAL = "3.1.html";
	public static String SERVER_OPTION_LICENSE = "3.2.html";
	public static String SERVER_OPTION_DISK = "3.3.html";
	public static String SERVER_OPTION_NETWORK = "3.4.html";
	public static String SERVER_OPTION_BUFFER = "3.5.html";
////////////////    for linux
	public static String SERVER_OPTION_BUFFER_FOR_LINUX = "3.6.html";
	public static String SERVER_OPTION_SAFE = "3.7.html";
	public static String SERVER_OPTION_LOG = "3.8.html";
	public static String SERVER_OPTION_LOG_SERVER_INFO = "3.8.1.html";
	public static String SERVER_OPTION_LOG_MAIL = "3.8.2.html";
	public static String SERVER_OPTION_LOG_SMS = "3.8.3.html";
	public static String SERVER_OPTION_LOG_SNMP = "3.8.4.html";
	public static String SERVER_OPTION_LOG_INFO = "3.8.5.html";
	public static String SERVER_OPTION_SYSTEM_RESOURCE_MONITOR = "3.9.html";

	public static String NET_WORK_NET_SOURCE = "4.2.html";

	public static String PRIVATE_NET_SOCKET = "5.1.1.html";
	public static String PRIVATE_NET_RS232 = "5.1.2.html";
	public static String PRIVATE_NET_CONFIG = "5.2.html";

	public static String APP_GENERAL = "6.1.1.html";
	public static String APP_ACTIVE_IP = "6.1.2.html";
	public static String APP_DATA = "6.1.3.html";
	public static String APP_POLICY = "6.1.4.html";
	public static String APP_SHARE_DISK = "6.1.5.html";
	public static String APP_ARBITRAL = "6.1.6.html";
	public static String APP_NT_SERVICE = "6.1.7.html";
	public static String APP_SHARE_FILE = "6.1.8.html";
	public static String APP_PROCESS = "6.1.9.html";
	public static String APP_AGENT = "6.1.10.html";
	public static String APP_SERVICE_OPERATION = "6.3.html";
	public static String APP_SERVICE_DETAIL = "6.4.html";

	public static String APP_GENERAL_FOR_LINUX = "7.1.1.html";
	public static String APP_ACTIVE_IP_FOR_LINUX = "7.1.2.html";
	public static String APP_DATA_FOR_LINUX = "7.1.3.html";
	public static String APP_POLICY_FOR_LINUX = "7.1.4.html";
	public static String APP_SHARE_DISK_FOR_LINUX = "7.1.5.html";
	public static String APP_ARBITRAL_FOR_LINUX = "7.1.6.html";
	public static String APP_AGENT_FOR_LINUX = "7.1.7.html";
	public static String APP_SERVICE_OPERATION_FOR_LINUX = "7.3.html";

	public static String SERVER_LOG = "8.1.1.html";
	public static String SERVER_LOG_VERIFICATION = "8.1.2.html";

	public static String REPLACE_STANDBY_SERVER = "9.html";
	public static String BACKUP = "9.1.html";
	public static String RESTORE = "9.2.html";

	/**
	 * A null page name falls back to "index.html", so this opens the main index page.
	 */
	public static void showCurrentHelpPage() {
		showCurrentHelpPage(null);
	}

	/**
	 * Returns at once when the help folder exists. Otherwise it starts help.exe with -y from the
	 * working directory through cmd start /WAIT and blocks in waitFor, so the caller builds its
	 * page path only after that process ends. A launch IOException is ignored, and an interruption
	 * is only printed.
	 */
	public static void checkHelpFiles() {
		String path = System.getProperty("user.dir");
		File checkFiles = new File(path + "\\" + WEB_HELP_MAIN_PAGE);
		if (checkFiles.exists()) {
			return;
		}
		// help files missing: run the bundled help.exe to unpack them
		try {
			Process p = Runtime.getRuntime().exec("cmd /c start /D \"" + path + "\" /WAIT .\\help.exe -y");
			try {
				p.waitFor();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
		}
	}

	/**
	 * Worked example on Windows with language string "de" whose folder exists: "3.1.html" becomes
	 * <user.dir>\help\de\topics\3.1.html, while null becomes <user.dir>\help\de\index.html.
	 */
	public static void showCurrentHelpPage(String indexPage) {
		String os = System.getProperty("os.name");

		String url = "index.html";

		if (indexPage != null) {
			url = indexPage;
		}

		String dirSign = "/";
		// The separator is chosen only by the "Windows" prefix of os.name; every other OS gets
		// "/".
		if (os.startsWith("Windows")) {
			dirSign = "\\";
		}

		// check if the option help files exist or not
		checkHelpFiles();

		String page = System.getProperty("user.dir") + dirSign + WEB_HELP_MAIN_PAGE + dirSign + GuiLanguageTools.get_help_language_str() ;
		File f = new File(page);
		// Falls back to the "en" folder without checking that it exists either.
		if (f.exists() == false)
		{
			page = System.getProperty("user.dir") + dirSign + WEB_HELP_MAIN_PAGE + dirSign + "en";
		}
		page = page + dirSign;
		// Only the exact name "index.html" is placed at the language root; any other name is
		// looked up under topics.
		if (url.equals("index.html"))
		{
			page = page + url;
		}
		else
		{
			page = page + WEB_HELP_NODE_PAGE + dirSign + url;
		}
		showHtmlPage(page);
	}

	/**
	 * Starts the opener and returns without waiting for it. On Windows, rundll32
	 * url.dll,FileProtocolHandler opens the path with its associated program.
	 */
	public static void showHtmlPage(String url) {
		String os = System.getProperty("os.name");
		boolean isWindows = os.startsWith("Windows");
		if (isWindows) {
			String browse = "rundll32 url.dll,FileProtocolHandler " + url;
			try {
				Runtime.getRuntime().exec(browse);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			String browse = url;
			try {
				// Tries htmlview, then firefox, konqueror and uosbrowser, moving on only when exec
				// throws IOException (e.g. the command is not found). A browser that starts and
				// later fails does not trigger the next one, and if all four fail nothing is
				// reported.
				Runtime.getRuntime().exec(new String[] { "htmlview", browse });
			} catch (IOException e) {
				try {
					Runtime.getRuntime().exec(new String[] { "firefox", browse });
				} catch (IOException e1) {
					try {
						Runtime.getRuntime().exec(new String[] { "konqueror", browse });
					} catch (IOException e2) {
						try {
							Runtime.getRuntime().exec(new String[] { "/usr/share/uosbrowser/uosbrowser", browse });
						} catch (IOException e3) {
						}
					}
				}
			}
		}
	}
}
