package rseComponent;

import java.awt.Component;
import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * Base of the component factories: a class with no special case is built through its constructor
 * that takes args, and the message boxes are the plain option panes. The controls known by id are
 * left to the subclass.
 */
public abstract class RseAbstractComponents implements RseComponentsInterface
{
	public abstract Component getComponent(int cid, Object[] args);

	/**
	 * Returns null when the class has no constructor that fits args.
	 */
	public Component getComponent(Class<?> c, Object[] args)
	{
		Object[] params = (args == null) ? new Object[0] : args;
		for (Constructor<?> ctor : c.getConstructors()) {
			Class<?>[] types = ctor.getParameterTypes();
			if (types.length != params.length) {
				continue;
			}
			boolean fits = true;
			for (int i = 0; i < types.length && fits; i++) {
				fits = params[i] == null ? !types[i].isPrimitive() : wrap(types[i]).isInstance(params[i]);
			}
			if (fits) {
				try {
					return (Component) ctor.newInstance(params);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
		}
		return null;
	}

	// the boxed type of a primitive parameter, as args carries it
	private static Class<?> wrap(Class<?> type)
	{
		return MethodType.methodType(type).wrap().returnType();
	}

	public void showMessageDialog(Component parentComponent, Object message, String title,
			int optionType, int messageType, Icon icon)
	{
		JOptionPane.showMessageDialog(parentComponent, message, title, messageType, icon);
	}

	public int showConfirmDialog(Component parentComponent, Object message, String title,
			int optionType, int messageType, Icon icon)
	{
		return JOptionPane.showConfirmDialog(parentComponent, message, title, optionType, messageType, icon);
	}

	public Object showInputDialog(Component parentComponent, Object message, String title,
			int messageType, Icon icon, Object[] selectionValues, Object initialSelectionValue)
	{
		return JOptionPane.showInputDialog(parentComponent, message, title, messageType, icon,
				selectionValues, initialSelectionValue);
	}
}
