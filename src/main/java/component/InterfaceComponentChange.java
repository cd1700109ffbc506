package component;

import java.awt.Component;

/**
 * 组件内容改变后的通知接口
 */
public interface InterfaceComponentChange {
	/**
	 * 参数发生改变时的通知
	 * @param component
	 */
	public void componentChanged(Component component);
}
