package rseUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads a bean jar and finds the methods that the console calls in it.
 */
public class RseUtilities
{
	/**
	 * Returns a class loader over dir/jarName, whose parent is the loader of the console, or null
	 * when the jar is not there.
	 */
	public static ClassLoader loadJar(String jarName, String dir) throws Exception
	{
		File jar = new File(dir, jarName);
		if (!jar.isFile()) {
			System.out.println("jar [" + jar.getPath() + "] not found!");
			return null;
		}
		return new URLClassLoader(new URL[] { jar.toURI().toURL() }, RseUtilities.class.getClassLoader());
	}

	/**
	 * Returns the public method of the class, or null when the class or the method is not there.
	 */
	public static Method getMethod(ClassLoader cl, String className, String methodName, Class<?>[] parameterTypes)
	{
		try {
			return cl.loadClass(className).getMethod(methodName, parameterTypes);
		} catch (Exception e) {
			System.out.println("get method [" + className + "." + methodName + "] failed!");
			return null;
		}
	}
}
