/*
 * Loads classes, public methods and resources from jar files named by path, keeping one
 * JarURLClassLoader per jar URL in the shared static loaderCash so repeated requests for a jar
 * reuse its loader and classes. getJarMethod and getStreamFromJar both go through
 * getJarClassLoader, and failures surface as null returns. getJarDir separately derives the
 * directory of the first class path entry and keeps it in classPath.
 */
package rose.res.util;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLStreamHandlerFactory;
import java.util.HashMap;
import java.util.Vector;

public class ResJarTools {
	/**
	 * 用于缓存类加载器
	 */
	protected static Vector<JarURLClassLoader> loaderCash = new Vector<JarURLClassLoader>();
	
	/**
	 * 缓存的jar包所在目录
	 */
	public static String classPath = null;
	
	/**
	 * 获取jar包所在目录
	 * @return jar包所在目录
	 */
	public static String getJarDir () {
		// Computed while classPath is null; once set, later calls return it without rereading the
		// property.
		if (classPath == null) {
			classPath = System.getProperty("java.class.path");
			if (ResString.isNull(classPath)) {
				return "";
			}

			// With ':' as separator, "/app/lib/a.jar:/app/lib/b.jar" keeps "/app/lib/a.jar"; a
			// single entry has no separator and is used as given, without being made absolute.
			int index = classPath.indexOf(File.pathSeparator);// classPath中可能存在多个路径，取第一个
			if (index >= 0) {
				classPath = new File(classPath.substring(0, index)).getAbsolutePath();
			}
			index = classPath.lastIndexOf(File.separator);//获取当前应用的执行文件所在目录

			// Stripping the last name gives the containing directory, so "/app/lib/a.jar" becomes
			// "/app/lib", while a bare "app.jar" yields ".".
			if (index >= 0) {
				classPath = classPath.substring(0, index);
			} else {
				classPath = ".";
			}
		}
		return classPath;
	}

	/**
	 * 从缓存中获取加载过的类加载器
	 * @param url jar包路径
	 * @return 成功返回加载过的类加载器；否则返回null
	 */
	protected static JarURLClassLoader getLoadFromCash (URL url) {
		if (url != null) {
			JarURLClassLoader loader;
			for (int i = 0; i < loaderCash.size(); i++) {
				loader = loaderCash.get(i);
				if (loader.contains(url)) {
					return loader;
				}
			}
		}
		return null;
	}
	
	/**
	 * 获取Jar类加载器
	 * @param jarFile jar包路径
	 * @return 类加载器对象
	 */
	protected static JarURLClassLoader getJarClassLoader (File jarFile) {
		JarURLClassLoader classLoader = null;
		
		if (jarFile == null) {
			return null;
		}

		URL jarUrl = null;
		try {
			try {
				jarUrl = jarFile.toURI().toURL();
			} catch (MalformedURLException e) {
				return null;
			}
			
			// Lookup and insertion happen under one lock on the cache, so two threads asking for
			// the same jar cannot each create and add a loader.
			synchronized (loaderCash) {
				classLoader = getLoadFromCash(jarUrl);
				if (classLoader == null) {
					// The single-URL constructor makes the system class loader the parent, so
					// classes visible there are found before the jar's copies.
					classLoader = new JarURLClassLoader(new URL[] { jarUrl });
					loaderCash.add(classLoader);
				}
			}
		} catch (Exception e) {
		}
		return classLoader;
	}

	/**
	 * 从jar文件中加载类
	 * @param jarFile jar包路径
	 * @param className 类名
	 * @return 成功返回类对象；失败返回null
	 */
	protected static Class<?> getJarClass (File jarFile, String className) {
		JarURLClassLoader classLoader = getJarClassLoader(jarFile);

		if (classLoader != null) {
			// The overridden loadClass returns null instead of throwing when the class is absent.
			return classLoader.loadClass(className);
		}
		return null;
	}

	/**
	 * 从JAR包获取方法
	 * @param absoluteJarPath 绝对路径JAR包文件
	 * @param methodName 方法名
	 * @param className 所依赖的类
	 * @param parameterTypes 参数类型
	 * @return 成功返回Method；否则返回null
	 */
	public static Method getJarMethod (String absoluteJarPath, String className, String methodName, Class<?>... parameterTypes) {
		Class<?> _class = null;
		Method m = null;

		try {
			_class = getJarClass(new File(absoluteJarPath), className);
			if (_class == null) {
				System.out.println("get class [" + className + "] from \"" + absoluteJarPath + "\" failed!");
			} else {
				// getMethod finds only public methods, inherited ones included; a missing method
				// throws, is logged below and leaves m null.
				m = _class.getMethod (methodName, parameterTypes);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("get method [" + methodName + "] from \"" + className + "\" failed!");
		}
		return m;
	}
	
	/**
	 * 从jar包获取资源数据流
	 * @param absoluteJarPath 绝对路径JAR包文件
	 * @param resName 资源名
	 * @return 资源数据流，如果成功则返回数据；否则返回null
	 */
	public static InputStream getStreamFromJar (String absoluteJarPath, String resName) {
		JarURLClassLoader classLoader = getJarClassLoader (new File(absoluteJarPath));
		
		if (classLoader != null) {
			// The parent is searched before the jar; null means the resource was not found.
			return classLoader.getResourceAsStream(resName);
		}
		return null;
	}
	
	/**
	 * Jar文件类加载器
	 */
	public static class JarURLClassLoader extends URLClassLoader {
		/**
		 * Memo of classes this loader has returned, keyed by name; only successful loads are
		 * stored.
		 */
		private HashMap<String, Class<?>> loadedClass = new HashMap<String, Class<?>>();
		
		public JarURLClassLoader (URL[] urls) {
			super(urls);
		}
		
		public JarURLClassLoader (URL[] urls, ClassLoader parent) {
			super(urls, parent);
		}
		
		public JarURLClassLoader (URL[] urls, ClassLoader parent, URLStreamHandlerFactory factory) {
			super(urls, parent, factory);
		}
		
		/**
		 * 添加一个Jar包到类加载器的搜索路径中
		 * @param path jar包路径
		 */
		public void addJarFile (String path) {
			File f = new File(path);
			try {
				addURL(f.toURI().toURL());
			} catch (MalformedURLException e) {
			}
		}
		
		/**
		 * True when url is among this loader's search URLs, which hold the original jar plus any
		 * added through addJarFile.
		 */
		public boolean contains (URL url) {
			if (url == null) {
				return false;
			}
			
			URL[] list = getURLs();
			if (list != null) {
				for (int i = 0; i < list.length; i++) {
					if (list[i] != null && list[i].equals(url)) {
						return true;
					}
				}
			}
			
			return false;
		}
		
		@Override
		public Class<?> loadClass (String className) {
			Class<?> c = null;
			
			c = loadedClass.get(className);
			if (c == null) {
				try {
					// Uses the standard parent-first lookup; ClassNotFoundException is swallowed
					// so c stays null and nothing is cached.
					c = super.loadClass(className);
				} catch (ClassNotFoundException e) {
				}
				if (c != null) {
					loadedClass.put(className, c);
				}
			}
			return c;
		}
	}
}
