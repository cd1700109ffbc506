package extend.async;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import rose.async.AbstractAsyncDialog;
import rose.async.RSwingWorker;

/**
 * Calls a method of an object by name off the event thread while the given wait dialog is shown;
 * the dialog is closed when the call returns. The method may be private or inherited, and is
 * chosen by name and by the arguments it can take.
 */
public class PRCCAsyncExec extends RSwingWorker {

	private final Object target;
	private final String methodName;
	private final Object[] args;

	public PRCCAsyncExec(AbstractAsyncDialog dlg, Object target, String methodName, Object... args) {
		super(dlg);
		if (null == target || null == methodName) {
			throw new NullPointerException("target or method is null.");
		}
		this.target = target;
		this.methodName = methodName;
		this.args = (null == args) ? new Object[0] : args;
	}

	@Override
	protected Object doInBackground() throws Exception {
		super.doInBackground();
		Method method = findMethod(target.getClass(), methodName, args);
		if (null == method) {
			throw new NoSuchMethodException(target.getClass().getName() + "." + methodName);
		}
		method.setAccessible(true);
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			e.getTargetException().printStackTrace();
			return null;
		}
	}

	@Override
	protected void done() {
		try {
			get();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static Method findMethod(Class<?> cls, String name, Object[] args) {
		for (Class<?> c = cls; null != c; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (m.getName().equals(name) && fits(m.getParameterTypes(), args)) {
					return m;
				}
			}
		}
		return null;
	}

	private static boolean fits(Class<?>[] types, Object[] args) {
		if (types.length != args.length) {
			return false;
		}
		for (int i = 0; i < types.length; i++) {
			Class<?> type = wrap(types[i]);
			if (null == args[i]) {
				if (types[i].isPrimitive()) {
					return false;
				}
			} else if (!type.isInstance(args[i])) {
				return false;
			}
		}
		return true;
	}

	private static Class<?> wrap(Class<?> type) {
		if (!type.isPrimitive()) {
			return type;
		}
		if (type == int.class) return Integer.class;
		if (type == long.class) return Long.class;
		if (type == boolean.class) return Boolean.class;
		if (type == short.class) return Short.class;
		if (type == byte.class) return Byte.class;
		if (type == char.class) return Character.class;
		if (type == float.class) return Float.class;
		if (type == double.class) return Double.class;
		return Void.class;
	}
}
