package rseComponent;

import java.awt.Component;

import javax.swing.Icon;

/**
 * The component factory that the console hands to each bean: it builds the bean's controls and
 * shows its message boxes, so that they look like the console's own.
 */
public interface RseComponentsInterface
{
	public Component getComponent(int cid, Object[] args);

	public Component getComponent(Class<?> c, Object[] args);

	public void showMessageDialog(Component parentComponent, Object message, String title,
			int optionType, int messageType, Icon icon);

	public int showConfirmDialog(Component parentComponent, Object message, String title,
			int optionType, int messageType, Icon icon);

	public Object showInputDialog(Component parentComponent, Object message, String title,
			int messageType, Icon icon, Object[] selectionValues, Object initialSelectionValue);
}
