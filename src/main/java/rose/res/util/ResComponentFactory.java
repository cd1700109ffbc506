package rose.res.util;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JOptionPane;

import rose.res.resLanguage.ResLanguage;

import rseComponent.RseComponentsInterface;

/**
 * Static facade over one RseComponentsInterface; every dialog and component call forwards to it,
 * so initializeComponentFactory must run before any other method or those calls throw
 * NullPointerException.
 */
public class ResComponentFactory {
	private static RseComponentsInterface rci = null;
	
	/**
	 * 初始化本类
	 * @param comp
	 */
	public static void initializeComponentFactory (RseComponentsInterface comp) {
		// Rejecting null here keeps rci from being reset to null by a later call; a second
		// non-null call replaces the earlier delegate for all callers.
		if (comp == null) {
			throw new NullPointerException();
		}
		
		rci = comp;
	}
	
	/**
	 * 获取一个界面控件
	 * @param clazz 本控件对应的类
	 * @return 对应类型的控件对象
	 */
	public static Component getComponent (Class<?> clazz) {
		// Passes a null argument array, so the delegate must accept null args.
		return rci.getComponent(clazz, null);
	}
	
	/**
	 * 获取一个界面控件
	 * @param clazz 本控件对应的类
	 * @param args 带入模块的参数
	 * @return 对应类型的控件对象
	 */
	public static Component getComponent (Class<?> clazz, Object[] args) {
		return rci.getComponent(clazz, args);
	}
	
	/**
	 * 获取一个用户定义控件对象
	 * @param CompId 控件对应的ID
	 * @return Component
	 */
	public static Component getUserDefineComponent (int CompId) {
		// Same delegate method name as the Class-based lookup, chosen by overload on the int id.
		return rci.getComponent(CompId, null);
	}
	
	/**
	 * 获取一个用户定义控件对象
	 * @param CompId 控件对应的ID
	 * @param args 带入模块的参数
	 * @return Component
	 */
	public static Component getUserDefineComponent (int CompId, Object[] args) {
		return rci.getComponent(CompId, args);
	}
	
	public static void showMessageDialog (String message) {
		showMessageDialog (message, ResLanguage.msgbox_title_message.toString(), JOptionPane.INFORMATION_MESSAGE);
	}
	
	public static void showErrorDialog (String error) {
		showMessageDialog (error, ResLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);
	}
	
	public static void showErrorDialog (String error, String errStr) {
		// Appends the detail in brackets, e.g. "Open failed" and "disk" give "Open failed[disk]";
		// a null errStr shows as "[null]".
		showErrorDialog (error+"["+errStr+"]");
	}
	
	/**
	 * 信息确认窗口
	 * @param message - 信息内容
	 * @param title - 窗口标题
	 * @param messageType - 消息类型
	 */
	public static void showMessageDialog (String message, String title, int messageType) {
		// A null parent lets the delegate pick its own default owner window.
		showMessageDialog (null, message, title, JOptionPane.DEFAULT_OPTION, messageType, null);
	}
	
	/**
	 * 信息确认窗口
	 * @param parentComponent - 父组件
	 * @param message - 信息内容
	 * @param title - 窗口标题
	 * @param messageType - 消息类型
	 */
	public static void showMessageDialog (Component parentComponent, String message, String title, int messageType) {
		showMessageDialog (parentComponent, message, title, JOptionPane.DEFAULT_OPTION, messageType, null);
	}
	
	/**
     * 信息确认窗口
     * @param parentComponent - 父组件
     * @param message - 模块窗口内容
     * @param title - 模块窗口标题
     * @param optionType - 选项类型
     * @param messageType - 消息类型
     * @param icon - 图标
     */
	public static void showMessageDialog (Component parentComponent, Object message, String title, int optionType, int messageType, Icon icon) {
		rci.showMessageDialog(parentComponent, message, title, optionType, messageType, icon);
	}
	
	/**
	 * 信息确认窗口
	 * @param message 窗口内容
	 * @param title 窗口标题
	 * @param optionType 选项类型
	 * @param messageType 消息类型
	 * @return 用户选择的选项
	 */
	public static int showConfirmDialog (Object message, String title, int optionType, int messageType) {
		return showConfirmDialog(null, message, title, optionType, messageType, null);
	}
	
	/**
	 * 信息确认窗口
	 * @param parentComponent - 其所属的父组件
	 * @param message - 模块窗口内容
	 * @param title - 模块窗口标题
	 * @param optionType - 选项类型
	 * @param messageType - 消息类型
	 * @param icon - 图标
	 * @return 用户选择的选项
	 */
	public static int showConfirmDialog (Component parentComponent, Object message, String title, int optionType, int messageType, Icon icon) {
		return rci.showConfirmDialog(parentComponent, message, title, optionType, messageType, icon);
	}
	
	/**
	 * 信息选择窗口
	 * @param parentComponent 父控件
	 * @param message 信息内容
	 * @param title 标题
	 * @param messageType 类型
	 * @param icon 图标
	 * @param selectionValues 选项
	 * @param initialSelectionValue 第一选项
	 * @return Object - 被选中的内容
	 */
    public static Object showInputDialog
    (Component parentComponent, Object message, String title,
    int messageType, Icon icon, Object[] selectionValues, Object initialSelectionValue) {
    	return rci.showInputDialog(parentComponent, message, title, messageType, icon, selectionValues, initialSelectionValue);
    }
    
    /**
     * Goes straight to JOptionPane and bypasses rci, so it works even before initialization.
     */
    public static void showInformation () {
    	JOptionPane.showConfirmDialog(null, "此处需要弹窗");
    }
}
