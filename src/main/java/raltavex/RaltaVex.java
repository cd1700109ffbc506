/*
 * Loads a fixed set of image icons once, when the class is first initialized, and exposes them as
 * public static fields. Each field holds what loadImageIcon returned, so a resource that fails to
 * load leaves its field null and does not stop class initialization.
 */
package raltavex;

import java.net.URL;

import javax.swing.ImageIcon;

public class RaltaVex {
	public static ImageIcon icon_checkbox_selected = null;
	public static ImageIcon icon_checkbox_unselected = null;
	public static ImageIcon icon_record_left = null;
	public static ImageIcon icon_record_right = null;
	public static ImageIcon icon_record_zoom_in = null;
	public static ImageIcon icon_record_zoom_out = null;

	public static ImageIcon icon_selectd = null;
	public static ImageIcon icon_disabled_selected = null;
	public static ImageIcon icon_disselected = null;
	public static ImageIcon icon_warning = null;
	public static ImageIcon icon_menu = null;

	static {

		icon_checkbox_selected = loadImageIcon("raltavex/cb_selected.png");
		icon_checkbox_unselected = loadImageIcon("raltavex/cb_unselected.png");
		icon_record_left = loadImageIcon("raltavex/left.png");
		icon_record_right = loadImageIcon("raltavex/right.png");
		icon_record_zoom_in = loadImageIcon("raltavex/zoom_in.png");
		icon_record_zoom_out = loadImageIcon("raltavex/zoom_out.png");

		icon_selectd = loadImageIcon("raltavex/selected.png");
		icon_disabled_selected = loadImageIcon("raltavex/disable_selected.png");
		icon_disselected = loadImageIcon("raltavex/disselected.png");
		icon_warning = loadImageIcon("raltavex/warning.png");
		icon_menu = loadImageIcon("raltavex/menu.png");
	}

	/**
	 * Looks up the classpath resource first through the system class loader. When that finds
	 * nothing it tries the loader that loaded this class, which can see resources packaged with
	 * this class that the system loader cannot. Any exception is printed along with the name and
	 * null is returned.
	 */
	public static ImageIcon loadImageIcon(String name) {
		ImageIcon icon = null;
		URL iconUrl = null;

		try {
			ClassLoader loader = ClassLoader.getSystemClassLoader();
			iconUrl = loader.getResource(name);
			if (iconUrl == null) {
				loader = RaltaVex.class.getClassLoader();
				iconUrl = loader.getResource(name);
			}
			icon = new ImageIcon(iconUrl);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Get Icon <" + name + "> Faild!");
		}

		return icon;
	}
}
