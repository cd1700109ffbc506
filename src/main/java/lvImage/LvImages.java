/*
 * Loads each log viewer icon once, in a static initializer, into public static fields that other
 * classes read directly. Every path goes through loadImageIcon, so an image that cannot be found
 * leaves its field null rather than stopping class loading.
 */
package lvImage;

import java.net.URL;

import javax.swing.ImageIcon;

public class LvImages
{
	static public ImageIcon icon_view_log_title = null;
	static public ImageIcon icon_view_log_type_information = null;
	static public ImageIcon icon_view_log_type_warning = null;
	static public ImageIcon icon_view_log_type_error = null;
	static public ImageIcon icon_view_log_type_debug = null;
	static public ImageIcon icon_log_btn_prev = null;
	static public ImageIcon icon_log_btn_next = null;
	static public ImageIcon icon_log_btn_copy = null;

	static public ImageIcon icon_selected = null;
	static public ImageIcon icon_disselected = null;
	static public ImageIcon icon_unselected = null;

	static public ImageIcon icon_tree_node_minus = null;
	static public ImageIcon icon_tree_node_plus = null;

	static {
		// Runs once, when the class is first used; paths are classpath-relative with no leading
		// slash, as ClassLoader.getResource expects.
		icon_view_log_title = loadImageIcon("images/lvOther/log_title.png");

		icon_view_log_type_information = loadImageIcon("images/lvView/log_event_info.png");
		icon_view_log_type_warning = loadImageIcon("images/lvView/log_event_warning.png");
		icon_view_log_type_error = loadImageIcon("images/lvView/log_event_error.png");
		icon_view_log_type_debug = loadImageIcon("images/lvView/log_event_debug.png");

		icon_log_btn_prev = loadImageIcon("images/lvOther/log_btn_prev.png");
		icon_log_btn_next = loadImageIcon("images/lvOther/log_btn_next.png");
		icon_log_btn_copy = loadImageIcon("images/lvOther/log_btn_copy.png");

		icon_selected = loadImageIcon("images/lvOther/selected.png");
		icon_disselected = loadImageIcon("images/lvOther/disselected.png");
		icon_unselected = loadImageIcon("images/lvOther/disable_selected.png");

		icon_tree_node_minus = loadImageIcon("images/lvOther/tree_node_minus.png");
		icon_tree_node_plus = loadImageIcon("images/lvOther/tree_node_plus.png");
	}

	/**
	 * 该函数用于获取图标.
	 * 
	 * @param iconName
	 *            图标名.
	 * @return           图标对象.
	 */
	public static ImageIcon loadImageIcon(String iconName)
	{
		ImageIcon icon = null;
		URL iconUrl = null;
		
		try {
			// The system class loader is tried first, and this class's own loader is the fallback.
			ClassLoader loader = ClassLoader.getSystemClassLoader();
			iconUrl = loader.getResource(iconName);
			if (iconUrl == null) {
				loader = LvImages.class.getClassLoader();
				iconUrl = loader.getResource(iconName);
			}
			// If neither loader finds the resource, iconUrl is null and this constructor throws,
			// so the catch prints the error and null is returned.
			icon = new ImageIcon(iconUrl);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Get Icon <" + iconName + "> Faild!");
		}
		return (icon);
	}
}
