/*
 * Holds three property tables (English, Chinese, Japanese) loaded from streams, switches which one
 * is active, and writes the active table's strings into a list of components. Callers fill the
 * tables with the set…Resource methods, call setLanguage to pick one, then pass component/key
 * pairs to instalMultiLanguage. The active table is instance state, so each loader localizes
 * independently of the others.
 */
package rose.res.resLanguage;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.TitledBorder;

import rseStruct.RseObject;

public class ExtLanguageLoader {

	/**
	 * These are bare language codes ("zh", "en", "ja"), compared exactly against the argument of
	 * setLanguage.
	 */
	public static String LANG_CHINESE = Locale.CHINA.getLanguage();

	public static String LANG_ENGLISH = Locale.ENGLISH.getLanguage();

	public static String LANG_JAPANESE = Locale.JAPAN.getLanguage();

	/**
	 * Points to one of the three tables below, or is null after an unrecognised language, in which
	 * case every lookup returns an empty string.
	 */
	private Properties resource = new Properties();

	private Properties enResource = new Properties();

	private Properties cnResource = new Properties();

	private Properties jpResource = new Properties();

	public ExtLanguageLoader() {
	}

	/**
	 * Each row of list pairs a target object at index 0 with its property key at index 1. The
	 * instanceof chain picks how the text is applied (setText, setTitle or the tag_s field), and
	 * objects of other types are skipped. An exception stops the loop at the failing row and
	 * prints its key; later rows keep their old text.
	 */
	public void instalMultiLanguage(Object list[][]) {
		if (list == null)
			return;
		int i = 0;
		try {
			for (; i < list.length; i++) {

				if (list[i][0] instanceof JLabel) {
					((JLabel) list[i][0]).setText(this.getProperty(list[i][1]
							.toString()));

				} else if (list[i][0] instanceof JRadioButton) {
					((JRadioButton) list[i][0]).setText(this
							.getProperty(list[i][1].toString()));

				} else if (list[i][0] instanceof JCheckBox) {
					((JCheckBox) list[i][0]).setText(this.getProperty(list[i][1]
							.toString()));

				} else if (list[i][0] instanceof JButton) {
					((JButton) list[i][0]).setText(this.getProperty(list[i][1]
							.toString()));

				} else if (list[i][0] instanceof JMenu) {
					((JMenu) list[i][0]).setText(this.getProperty(list[i][1]
							.toString()));

				} else if (list[i][0] instanceof JMenuItem) {
					String value = this.getProperty(list[i][1].toString());
					// Menu text containing ". . ." after its first character gets four trailing
					// spaces. A key missing from the table makes value null, so this call throws
					// and ends the loop via the catch below.
					if (value.indexOf(". . .") > 0) {
						value = value + "    ";
					}
					((JMenuItem) list[i][0]).setText(value);

				} else if (list[i][0] instanceof TitledBorder) {
					((TitledBorder) list[i][0]).setTitle(this
							.getProperty(list[i][1].toString()));

				} else if (list[i][0] instanceof JDialog) {
					((JDialog) list[i][0]).setTitle(this.getProperty(list[i][1]
							.toString()));

				} else if (list[i][0] instanceof java.awt.Frame) {
					((JFrame) list[i][0]).setTitle(this.getProperty(list[i][1]
							.toString()));

				} else if (list[i][0] instanceof JTextArea) {
					((JTextArea) list[i][0]).setText(this.getProperty(list[i][1]
							.toString()));
				} else if (list[i][0] instanceof RseObject) {
					((RseObject)list[i][0]).tag_s=(this.getProperty(list[i][1]
							.toString()));
				} else if (list[i][0] instanceof JTextField) {
					((JTextField) list[i][0]).setText(this.getProperty(list[i][1]
							.toString()));

				} else if (list[i][0] instanceof JTextPane) {
					((JTextPane) list[i][0]).setText(this.getProperty(list[i][1]
							.toString()));

				} else if (list[i][0] instanceof JEditorPane) {
					((JEditorPane) list[i][0]).setText(this.getProperty(list[i][1]
							.toString()));

				}
			}
		} catch (Exception E) {
			System.out.println("Error in install list language,item = "
					+ list[i][1].toString());
		}

	}

	/**
	 * Returns "" only when no table is active; a key absent from the active table yields null from
	 * Properties.getProperty.
	 */
	public String getProperty(String key) {
		if (resource == null) {
			return "";
		} else {
			return resource.getProperty(key);
		}
	} 


	/**
	 * The comparison is exact and case-sensitive, so "EN" falls through to the last branch and
	 * clears the active table. A match also sets Swing's default locale for components created
	 * afterwards.
	 */
	public void setLanguage(String language) {

		if (language.equals(LANG_ENGLISH)) {
			resource = enResource;
			javax.swing.JComponent.setDefaultLocale(java.util.Locale.ENGLISH);

		} else if (language.equals(LANG_CHINESE)) {
			resource = cnResource;
			javax.swing.JComponent.setDefaultLocale(java.util.Locale.CHINA);
		} else if (language.equals(LANG_JAPANESE)) {
			resource = jpResource;
			javax.swing.JComponent.setDefaultLocale(java.util.Locale.JAPAN);
		} else {
			resource = null;
		}
	}

	/**
	 * Properties.load adds to this table, so loading twice merges both streams, with later keys
	 * winning. The stream is not closed here, and a read failure is only printed.
	 */
	public void setEnResource(InputStream en) {
		try {
			this.enResource.load(en);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setCnResource(InputStream cn) {
		try {
			this.cnResource.load(cn);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setJpResource(InputStream jp) {
		try {
			this.jpResource.load(jp);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
