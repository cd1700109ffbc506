/*
 * Keeps one process-wide current language and its ResourceBundle, and applies its strings to Swing
 * components, tabs, table headers and tooltips. All six "resmgr" bundles load when the class
 * initialises, but none is active until selectLanguage runs. That call normalises the code, points
 * resources at the matching bundle, sets the JVM default locale and calls
 * ResLanguage.reinitLanguage. The install methods then look up each key through getResource, which
 * falls back to the English bundle.
 */
package rose.res.resLanguage;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import rose.res.util.ResObject;
import rose.res.util.ResString;

public class ResLanguageTools {

	/**
	 * The codes come in two forms. Chinese, Korean-Korea and Chinese-Hong Kong use toString
	 * ("zh_CN", "ko_KR", "zh_HK"), while the others are bare language codes ("en", "ja", "ko",
	 * "es"). So a caller passing "zh" falls back to English.
	 */
	public static String LANG_CHINESE = java.util.Locale.CHINA.toString();

	public static String LANG_ENGLISH = java.util.Locale.ENGLISH.getLanguage();

	public static String LANG_JAPANESE = java.util.Locale.JAPAN.getLanguage();

	public static String LANG_KOREAN = java.util.Locale.KOREA.getLanguage();
	public static String LANG_KOREAN_KR = (new java.util.Locale("ko", "KR"))
			.toString();

	public static String LANG_SPANISH = (new java.util.Locale("es", "ES"))
			.getLanguage();

	public static String LANG_CHINESE_HK = (new java.util.Locale("zh", "HK"))
			.toString();

	/**
	 * Defaults to English, but resources stays null until selectLanguage is first called.
	 */
	public static String cur_language = LANG_ENGLISH;

	private static ResourceBundle resources;

	private static ResourceBundle Chresources;

	private static ResourceBundle Enresources;

	private static ResourceBundle Jpresources;

	private static ResourceBundle Krresources;

	private static ResourceBundle Spansources;

	private static ResourceBundle ChHKsources;

	/**
	 * Codes that ResString.isNull reports as empty, or that match none of the seven constants,
	 * become English. Example: "fr" fails every comparison and is replaced by "en", so the English
	 * bundle is installed.
	 */
	public static void selectLanguage(final String lan) {

		String language = lan;

		if (!ResString.isNull(language)) {
			if (!language.equals(LANG_CHINESE)
					&& !language.equals(LANG_ENGLISH)
					&& !language.equals(LANG_JAPANESE)
					&& !language.equals(LANG_KOREAN)
					&& !language.equals(LANG_KOREAN_KR)
					&& !language.equals(LANG_SPANISH)
					&& !language.equals(LANG_CHINESE_HK)) {
				language = LANG_ENGLISH;
			}
		} else {
			language = LANG_ENGLISH;
		}

		cur_language = language;
		installLanguageResources(cur_language);
		ResLanguage.reinitLanguage();
	}

	static {
		// Runs once at class load, so the bundles exist before selectLanguage first assigns
		// resources.
		loadLanguageResources();

	}

	public static boolean isLang_spanish() {
		if (LANG_SPANISH.equals(cur_language))
			return true;
		return false;
	}

	public static String getLanguage() {
		return cur_language;
	}

	public static boolean isLang_chinese() {
		// Only the exact code "zh_CN" counts; Hong Kong Chinese returns false.
		if (LANG_CHINESE.equals(cur_language))
			return true;
		return false;
	}

	/**
	 * Looks in the active bundle first, then the English bundle. It returns "" if both lack the
	 * key, and also while no bundle is active.
	 */
	public static String getResource(final String key) {
		if (resources == null) {
			return "";
		} else {

			String info = "";
			try {
				info = resources.getString(key);
			} catch (Exception E) {
				System.out.println("Get resource : <" + key + "> failed!");
				try {
					info = Enresources.getString(key);
					return info;
				} catch (Exception e2) {
					return "";
				}

			}
			return info;
		}

	}

	/**
	 * Rows pair a target with a key. Buttons and labels whose mnemonic is an uppercase letter get
	 * it appended in parentheses when the text holds neither case of it: mnemonic 70 ('F') on
	 * "Open" gives "Open(F)", while "File" is left alone. Any exception silently ends the loop,
	 * leaving later rows untouched.
	 */
	public static void installMultiLanguage(final Object list[][]) {
		try {

			String res = null;

			for (int i = 0; i < list.length; i++) {

				res = getResource(list[i][1].toString());

				if (list[i][0] instanceof AbstractButton) {
					int mnemonic = ((AbstractButton) list[i][0]).getMnemonic();

					// 65 to 90 is the ASCII range 'A' to 'Z'; adding 32 gives the matching
					// lowercase letter.
					if (mnemonic >= 65 && mnemonic <= 90
							&& res.indexOf(mnemonic) == -1
							&& res.indexOf(mnemonic + 32) == -1) {
						res += "(" + (char) mnemonic + ")";
					}
				}


				if (list[i][0] instanceof JLabel) {
					int mnemonic = ((JLabel)list[i][0]).getDisplayedMnemonic();

					if (mnemonic >= 65 && mnemonic <= 90
							&& res.indexOf(mnemonic) == -1
							&& res.indexOf(mnemonic + 32) == -1) {
						res += "(" + (char) mnemonic + ")";
					}
				}

				if (list[i][0] instanceof JLabel) {
					((JLabel) list[i][0]).setText(res);

				} else if (list[i][0] instanceof JRadioButton) {
					((JRadioButton) list[i][0]).setText(res);

				} else if (list[i][0] instanceof JCheckBox) {
					((JCheckBox) list[i][0]).setText(res);

				} else if (list[i][0] instanceof JButton) {
					((JButton) list[i][0]).setText(res);

				} else if (list[i][0] instanceof JMenu) {
					((JMenu) list[i][0]).setText(res);

				} else if (list[i][0] instanceof JMenuItem) {
					// Menu items reread the raw string, so the mnemonic suffix added above is
					// dropped (JMenu is caught by the earlier branch and keeps it). Text with ". .
					// ." past its first character gets four trailing spaces.
					String value = getResource(list[i][1].toString());
					if (value.indexOf(". . .") > 0) {
						value = value + "    ";
					}
					((JMenuItem) list[i][0]).setText(value);

				} else if (list[i][0] instanceof TitledBorder) {
					((TitledBorder) list[i][0]).setTitle(res);

				} else if (list[i][0] instanceof JDialog) {
					((JDialog) list[i][0]).setTitle(res);

				} else if (list[i][0] instanceof java.awt.Frame) {
					((JFrame) list[i][0]).setTitle(res);

				} else if (list[i][0] instanceof JTextArea) {
					((JTextArea) list[i][0]).setText(res);
				} else if (list[i][0] instanceof ResObject) {
					((ResObject) list[i][0]).setString(res);
				} else if (list[i][0] instanceof JTextField) {
					((JTextField) list[i][0]).setText(res);

				} else if (list[i][0] instanceof JTextPane) {
					((JTextPane) list[i][0]).setText(res);

				} else if (list[i][0] instanceof JEditorPane) {
					((JEditorPane) list[i][0]).setText(res);

				}
			}
		} catch (Exception E) {}
	}

	/**
	 * Titles are set by position: key i names tab i. A list longer than the tab count throws at
	 * the first missing tab; the exception is swallowed, so the extra keys are ignored.
	 */
	public static void installTabbedPanelTitleMultiLanguage(JTabbedPane tp,
			Object[] list) {
		try {
			for (int i = 0; i < list.length; i++) {
				tp.setTitleAt(i, getResource((String) list[i]));
			}
		} catch (Exception E) {}

	}

	/**
	 * Replaces every column name at once; the table's model must be a DefaultTableModel or the
	 * cast throws.
	 */
	public static void installTableHeaderMultiLanguage(JTable table,
			Object[] list) {

		Vector<String> columnIdentifiers = new Vector<String>(
				list.length);
		for (int i = 0; i < list.length; i++) {
			columnIdentifiers.add(getResource((String) list[i]));
		}

		((DefaultTableModel) table.getModel())
				.setColumnIdentifiers(columnIdentifiers);


	}

	public static void installTableHeaderMultiLanguage(Object[] object,
			Object[] list) {

		// Only the first element's type is checked before every element is cast, and list must be
		// at least as long as object.
		if (object[0] instanceof ResObject) {
			int length = object.length;
			for (int i = 0; i < length; i++)
				((ResObject)object[i]).setString(getResource((String) list[i]));
		}
	}

	public static void installTooltipMulitLanguage(Object[][] object) {
		int length = object.length;

		for (int i = 0; i < length; i++) { 
			// JMenu is a JMenuItem, so menus are handled by this first branch; other target types
			// get no tooltip.
			if (object[i][0] instanceof JMenuItem) {
				((JMenuItem) object[i][0]).setToolTipText(getResource((String) object[i][1])); 
			} else if (object[i][0] instanceof JButton) {
				((JButton) object[i][0]).setToolTipText(getResource((String) object[i][1])); 

			} else if (object[i][0] instanceof JMenu) {

				((JMenu) object[i][0]).setToolTipText(getResource((String) object[i][1])); 

			}

		}

	}

	public static String installOnlineMessageMultiLanguage(final String Key) {
		if (Key == null)
			return "";

		// Trimmed first, so " help " and "help" find the same entry; a null key gives "".
		String key = Key.trim();

		try {
			String KeyString = ResLanguageTools.getResource(key);
			return KeyString;
		} catch (Exception e) {
			return "";
		}

	}

	/**
	 * Matching ignores case, and both "ko" and "ko_KR" select the Korean bundle. An unmatched code
	 * leaves resources and the default locale as they were.
	 */
	private static void installLanguageResources(final String lang) {
		if (lang.equalsIgnoreCase(LANG_CHINESE)) {
			resources = Chresources;
			java.util.Locale.setDefault(java.util.Locale.CHINA);
		} else if (lang.equalsIgnoreCase(LANG_ENGLISH)) {
			resources = Enresources;
			java.util.Locale.setDefault(java.util.Locale.ENGLISH);
		} else if (lang.equalsIgnoreCase(LANG_JAPANESE)) {
			resources = Jpresources;
			java.util.Locale.setDefault(java.util.Locale.JAPAN);
		} else if (lang.equalsIgnoreCase(LANG_KOREAN)
				|| lang.equalsIgnoreCase(LANG_KOREAN_KR)) {
			resources = Krresources;
			java.util.Locale.setDefault(java.util.Locale.KOREA);
		} else if (lang.equalsIgnoreCase(LANG_SPANISH)) {
			resources = Spansources;
			java.util.Locale.setDefault(new java.util.Locale("es", "ES"));
		} else if (lang.equalsIgnoreCase(LANG_CHINESE_HK)) {
			resources = ChHKsources;
			java.util.Locale.setDefault(new java.util.Locale("zh", "HK"));
		}

	}

	/**
	 * Each getBundle call uses the standard ResourceBundle search for base name resmgr, so a
	 * locale with no file of its own resolves to its nearest parent bundle.
	 */
	private static void loadLanguageResources() {
		Chresources = ResourceBundle.getBundle("resmgr",
				java.util.Locale.CHINA);
		Enresources = ResourceBundle.getBundle("resmgr",
				java.util.Locale.ENGLISH);
		Jpresources = ResourceBundle.getBundle("resmgr",
				java.util.Locale.JAPAN);
		Krresources = ResourceBundle.getBundle("resmgr",
				java.util.Locale.KOREA);
		Spansources = ResourceBundle.getBundle("resmgr",
				new java.util.Locale("es", "ES"));
		ChHKsources = ResourceBundle.getBundle("resmgr",
				new java.util.Locale("zh", "HK"));

	}
}
