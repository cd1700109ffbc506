package util;

import java.awt.Font;
import java.awt.GraphicsEnvironment;

import language.GuiLanguageTools;

/**
 * Fonts are cached in static fields on first request and never rebuilt.
 */
public class FontUtils {
	private static Font micFont = null;
	private static Font helveticaFont = null;
	private static Font arialFont = null;
	private static Font dialogFont = null;

	/**
	 * Get system default font.
	 */
	public static Font getDefaultFont() {
		return getDefaultFont(GuiLanguageTools.get_language());
	}

	/**
	 * The language argument is ignored; every caller gets the Dialog font at size 12.
	 */
	public static Font getDefaultFont(int lanType) {
		return getDialogFont(12);
	}

	/**
	 * Returns false for a null-like name; otherwise compares against every family name the local
	 * graphics environment reports.
	 */
	public static boolean isFontExist(String font_name) {
		if (RoseString.isNull(font_name)) {
			return false;
		}
		GraphicsEnvironment gEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
		String[] envfonts = gEnv.getAvailableFontFamilyNames();
		for (String str : envfonts) {
			if (RoseString.isEqual(font_name, str)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 微软雅黑
	 */
	public static Font getMicFont(int size) {
		// The font of the first call is cached; a later call that asks for another size gets a
		// copy derived at that size.
		if (null == micFont) {
			micFont = new Font("微软雅黑", Font.PLAIN, size);
		}
		return micFont.getSize() == size ? micFont : micFont.deriveFont((float) size);
	}

	/**
	 * Helvetica字体
	 */
	public static Font getHelveticaFont(int size) {
		if (null == helveticaFont) {
			helveticaFont = new Font("Helvetica", Font.PLAIN, size);
		}
		return helveticaFont.getSize() == size ? helveticaFont : helveticaFont.deriveFont((float) size);
	}

	public static Font getArialFont(int size) {
		if (null == arialFont) {
			arialFont = new Font("Arial", Font.PLAIN, size);
		}
		return arialFont.getSize() == size ? arialFont : arialFont.deriveFont((float) size);
	}

	public static Font getDialogFont(int size) {
		// Same caching rule as the other getters, so a size 12 font cached by getDefaultFont is
		// derived at the requested size for other sizes.
		if (null == dialogFont) {
			dialogFont = new Font("Dialog", Font.PLAIN, size);
		}
		return dialogFont.getSize() == size ? dialogFont : dialogFont.deriveFont((float) size);
	}

}
