/*
 * Loads the heartbeat property-view icons from the classpath once, when the class is first
 * initialised, and exposes them as static fields. A resource that neither class loader finds
 * leaves its field null.
 */
package rose.hbt.util;

import java.net.URL;

import javax.swing.ImageIcon;

public class HbtImages {
	
	public static ImageIcon opt_icon_view_detail_hbt = null;
	public static ImageIcon opt_icon_view_detail_hbt_type = null;
	public static ImageIcon opt_icon_view_detail_hbt_status = null;
	public static ImageIcon opt_icon_view_detail_hbt_interval = null;
	public static ImageIcon opt_icon_view_detail_hbt_max_miss_cnt = null;
	public static ImageIcon opt_icon_view_detail_hbt_prority = null;
	public static ImageIcon opt_icon_view_detail_hbt_server = null;
	
	static {
		opt_icon_view_detail_hbt = loadImageIcon("images/Property_heartbeat/private_net.png");
		opt_icon_view_detail_hbt_type = loadImageIcon("images/Property_heartbeat/heartbeat_type.png");
		opt_icon_view_detail_hbt_status = loadImageIcon("images/Property_heartbeat/heartbeat_status.png");
		opt_icon_view_detail_hbt_interval = loadImageIcon("images/Property_heartbeat/interval.png");
		opt_icon_view_detail_hbt_max_miss_cnt = loadImageIcon("images/Property_heartbeat/max_breaking.png");
		opt_icon_view_detail_hbt_prority = loadImageIcon("images/Property_heartbeat/priority.png");
		opt_icon_view_detail_hbt_server = loadImageIcon("images/Property_heartbeat/server.png");
	}
	
	/**
	 * 获取图片
	 * @param name 资源路径
	 * @return 图片对象
	 */
	public static ImageIcon loadImageIcon(String name) {
		ImageIcon icon = null;
		ClassLoader loader = null;
		URL iconUrl = null;
		try {
			// Tries the system class loader first and falls back to this class's own loader, which
			// covers resources the system loader cannot see.
			loader = ClassLoader.getSystemClassLoader();
			iconUrl = loader.getResource(name);
			if(iconUrl == null){
				loader = HbtImages.class.getClassLoader();
				iconUrl = loader.getResource(name);
			}
			// If neither loader finds the resource, the URL is null and the ImageIcon constructor
			// throws. The catch reports this, so null is returned.
			icon = new ImageIcon(iconUrl);
			if(iconIsNull(icon))System.out.println("Get Icon <"+name+"> Faild!");
		} catch (Exception e) {
			System.out.println("Get Icon <"+name+"> Faild!");
		}
		return icon;
	}
	
	/**
	 * Checks only the reference, not whether the image data loaded.
	 */
	public static boolean iconIsNull(ImageIcon icon){
		if(null == icon){
			return true;
		}else {
			return false;
		}
	}
}
