/*
 * Loads classes, public methods and resources from jar files at runtime through URLClassLoaders
 * kept in a static cache, one per jar URL. getJarMethod and getStreamFromJar turn a path into a
 * File. getJarClassLoader then finds or creates the loader for that URL, and each loader also
 * caches classes by name. Failures are swallowed and come back as null, and getJarMethod also
 * prints a message. getJarDir separately works out, once, the directory of the first class-path
 * entry.
 */
package tools;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLStreamHandlerFactory;
import java.util.HashMap;
import java.util.Vector;

/**
 * 本类
 * 提供在 Java Application 中访问 jar 中类和方法
 */

public class LvRoseJarTools {
		
	/**
	 * 缓存已创建的类加载器
	 */
	protected static Vector<JarURLClassLoader> loaderCash = new Vector<JarURLClassLoader>();
	
	/**
	 * Cached result of getJarDir; once set it is returned unchanged, so later changes to
	 * java.class.path are not seen.
	 */
	public static String classPath = null;
	
	public static String getJarDir(){
		if(classPath == null){
			classPath = System.getProperty("java.class.path");
			// Returns an empty string without caching, so the next call tries again.
			if(classPath == null || classPath.trim().length()==0) return "";
			// Keeps only the first entry, made absolute, then strips the file name:
			// lib/app.jar:lib/x.jar run from /work becomes /work/lib/app.jar, then /work/lib.
			int index = classPath.indexOf(File.pathSeparator);
			if(index >= 0){
				classPath = new File(classPath.substring(0,index)).getAbsolutePath();
			}
			index = classPath.lastIndexOf(File.separator);
			if(index >= 0){
				classPath = classPath.substring(0,index);
			}else{
				// Reached only for a single relative entry with no separator, such as app.jar,
				// which maps to the current directory.
				classPath = ".";
			}
		}
		return classPath;
	}
	
	/**
	 * 返回缓冲中存在的加载器
	 * @param url URL
	 * @return JarURLClassLoader
	 */
	protected static JarURLClassLoader getLoadFromCash(URL url){
		if(url != null){
			JarURLClassLoader jud = null;
			// Linear scan; the first loader whose URL list contains url is returned.
			for(int i = 0 ; i < loaderCash.size(); i ++){
				jud = loaderCash.get(i);
				if(jud.contains(url)) return jud;
			}
		}
		return null;
	}
	
	/**
	 * 返回目标类加载器
	 * @param jarFile File  目标类文件路径
	 * @return JarURLClassLoader 类加载器
	 */
	
	protected static JarURLClassLoader getJarClassLoader(File jarFile){
		if(jarFile == null) return null;
		URL jarUrl = null;
		JarURLClassLoader classLoader = null;
		try {
			try {
				jarUrl = jarFile.toURI().toURL();
			} catch (MalformedURLException e) {
				return null;
			}
			
			//从缓冲中取
			synchronized(loaderCash){
				classLoader = getLoadFromCash(jarUrl);
				if(classLoader == null){
					// The parent is the calling thread's context class loader, which
					// URLClassLoader consults before searching the jar.
					classLoader = new JarURLClassLoader(new URL[]{jarUrl},Thread.currentThread().getContextClassLoader());
					loaderCash.add(classLoader);
				}
			}
		} catch (Exception e) {
		}
		// Null when the URL could not be built or creating the loader threw.
		return classLoader;
	}
	
	/**
	 * 加载jar类
	 */
	protected static Class<?> getJarClass(File jarFile,String className){
		JarURLClassLoader jar = getJarClassLoader(jarFile);
		if(jar != null){
			// The overridden loadClass returns null instead of throwing when the class is missing.
			return jar.loadClass(className);
		}
		return null;
	}
	
	/**
	 * 获取jar的类方法
	 * @param absoluteJarPath String  绝对jar路径
	 * @param className String  类的全名
	 * @param methodName String 方法名
	 * @param parameterTypes Class 参数
	 * @return 方法
	 */
	public static Method getJarMethod(String absoluteJarPath, String className,
		String methodName,
		Class<?>... parameterTypes) {
		Class<?> cls = null;
		Method m = null;
		try {
			cls = LvRoseJarTools.getJarClass(new File(absoluteJarPath), className);
			if(cls == null){
				System.out.println("get class ["+className+"] from \"" + absoluteJarPath + "\" failed!");
			}else{
				// getMethod finds public methods only, inherited ones included; a missing method
				// throws, is caught below and leaves m null.
				m = cls.getMethod(methodName, parameterTypes);
			}
			
		} catch (Exception e) {
			System.out.println("get method ["+methodName+"] from \"" + className + "\" failed!");
		}

		return m;
	};
	
	/**
	 * 获取jar中资源流
	 */
	public static InputStream getStreamFromJar(String absoluteJarPath, String resName){
		JarURLClassLoader jar = getJarClassLoader(new File(absoluteJarPath));
		if(jar != null){
			// Null when the resource is absent from the jar and the parent loader.
			return jar.getResourceAsStream(resName);
		}
		return null;
	};
	
	/**
	 * 加载器
	 */
	public static class JarURLClassLoader extends URLClassLoader{
		
		/**
		 * 已加载的类
		 */
		private HashMap<String, Class<?>> loadedClass = new HashMap<String, Class<?>>();
		
		public JarURLClassLoader(URL[] urls){
			super(urls);
		}
		
		public JarURLClassLoader(URL[] urls, ClassLoader parent){
			super(urls,parent);
		}
		
		public JarURLClassLoader(URL[] urls, ClassLoader parent, URLStreamHandlerFactory factory){
			super(urls, parent,factory);
		}

		/**
		 * The added jar also shows up in getURLs, so contains and the cache lookup will then match
		 * its URL to this loader; a malformed path is ignored.
		 */
		public void addJarFile(String path){
			File f = new File(path);
			try {
				addURL(f.toURI().toURL());
			} catch (MalformedURLException e) {
			}
		}
		
		/**
		 * 判断制定url中是否在加载列表中
		 * @param url URL
		 * @return boolean
		 */
		public boolean contains(URL url){
			if(url == null) return false;
			URL[] list = getURLs();
			if(list != null){
				for(int i = 0 ; i < list.length; i ++){
					if(list[i] != null && list[i].equals(url)) return true;
				}
			}
			return false;
		}
		
		/**
		 * Results are memoised in loadedClass by name; a class not found yields null rather than
		 * ClassNotFoundException, and nulls are not stored, so a later call searches again.
		 */
		@Override
		public Class<?> loadClass(String className) {
			Class<?> c = null;
			c = loadedClass.get(className);
			if(c == null){
				try {
					c = super.loadClass(className);
				} catch (ClassNotFoundException e) {
				}
				if(c != null){loadedClass.put(className, c);}
			}
			return c;
		}
		
	}
	
}
