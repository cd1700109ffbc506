package com.oblenia.plugin;

import com.oblenia.plugin.filter.PluginFilter;
import com.oblenia.plugin.parse.DefaultPluginParse;
import com.oblenia.plugin.parse.PluginParse;
import com.oblenia.util.RoseLog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>Loads plugins.</p>
 * 使用步骤如下：
 * 	1、setPluginsDir String path 设置插件的主目录
 *  2、setPluginFilter PluginFilter filter 设置插件过滤器
 *  2、setPluginParse PluginParse parse 设置解析器
 *	3、LoadPlugins调用该方法，开始加载插件
 *	   LoadPlugins需要指定由哪些插件来加载，如未指定则加载全部插件
 *
 */
public final class PluginManager {

    private static PluginManager single = null;

    private static final Object OBJ = new Object();

    private PluginClassLoader pluginClassLoader;// class loader shared by the plugins

    private Map<Plugin, PluginClassLoader> classloaders;// map the plugin calss and its loader

    private LinkedHashMap<String, Plugin> plugins;// map plg's name and plg
    private URL pluginsDir = null;  // the plugin path
    private PluginParse pluginParse; //资源解析器
    private PluginFilter pluginFilter; //资源过滤器
    // 异步加载的事件监听，例如：延迟加载完成
    private Vector<ActionListener> delayCompletedListener = new Vector<ActionListener>();

    /**
     * 新添加一个监听器，如监听器已存在则不添加
     * @param l 监听器
     */
    public void addDelayCompletedListener(ActionListener l) {
        // Duplicates are ignored, so each listener is notified at most once per event.
        if (!delayCompletedListener.contains(l)) {
            delayCompletedListener.add(l);
        }
    }

    /**
     * 移除一个监听器，如监听不存在则不会产生影响
     * @param l 待移除的监听器
     */
    public void removeDelayCompletedListener(ActionListener l) {
        delayCompletedListener.remove(l);
    }

    public static PluginManager getInstance() {
        // Lazy singleton guarded by a private lock object; every call takes the lock, including
        // after creation.
        synchronized (OBJ) {
            if (single == null) {
                single = new PluginManager();
            }
            return single;
        }
    }

    private PluginManager() {
        super();
        plugins = new LinkedHashMap<String, Plugin>();
        classloaders = new HashMap<Plugin, PluginClassLoader>();
        /* Step 1.设置默认的解析器 */
        pluginParse = new DefaultPluginParse();
    }

    protected void makeSurePluginsDirExist() {
        if (pluginsDir == null) {
            throw new NullPointerException("pluginsDirpath can't be null!");

        }
    }

    //----------------------------------------------setter and getter method----------------------------------------------------

    /**
     * 获取资源解析器
     *
     * @return 资源解析器
     * @see com.oblenia.plugin.parse.PluginParse
     */
    public PluginParse getPluginParse() {
        return pluginParse;
    }

    /**
     * 设置资源解析器
     *
     * @param pluginParse 资源解析器
     * @see com.oblenia.plugin.parse.PluginParse
     */
    public void setPluginParse(PluginParse pluginParse) {
        this.pluginParse = pluginParse;
    }

    /**
     * 获取自定义的classloader
     *
     * @return 自定义的classloader
     * @see PluginClassLoader
     */
    public PluginClassLoader getPluginClassLoader() {
        return pluginClassLoader;
    }

    /**
     * 设置自定义的classloader
     *
     * @param pluginClassLoader 自定义的classloader
     * @see PluginClassLoader
     */
    public void setPluginClassLoader(PluginClassLoader pluginClassLoader) {
        this.pluginClassLoader = pluginClassLoader;
    }

    /**
     * 获取插件主目录
     *
     * @return 插件主目录的URL
     */
    public java.net.URL getPluginDir() {
        return pluginsDir;
    }

    /**
     * 设置插件主目录
     *
     * @param path 插件主目录的URL
     */
    public void setPluginsDir(URL path) {
        this.pluginsDir = path;
    }

    /**
     * 获取插件过滤器
     *
     * @return 插件过滤器
     * @see com.oblenia.plugin.filter.PluginFilter
     */
    public PluginFilter getPluginFilter() {
        return pluginFilter;
    }

    /**
     * 设置插件过滤器
     *
     * @param pluginFilter 插件过滤器
     * @see com.oblenia.plugin.filter.PluginFilter
     */
    public void setPluginFilter(PluginFilter pluginFilter) {
        this.pluginFilter = pluginFilter;
    }

    /**
     * 加载所有的插件
     */
    public void loadPlugins() {
        // Order matters: the class loader must be in place before parsing and loading, and
        // immediate plugins are all loaded before the delayed thread starts.
        makeSurePluginsDirExist();// make sure the file is not null
        // let every plugin has the same classloader
        updateClasspath();
        /* Step 2.是使用解析器获取集合 */
        Collection<PluginBean> pluginBeans = pluginParse.paresePlugins(pluginsDir);
        Collection<PluginBean> pluginImmediately = new Vector<PluginBean>();
        Collection<PluginBean> pluginDelay = new Vector<PluginBean>();
        /* Step 3.对集合中的资源进行过滤 */
        for (PluginBean pluginBean : pluginBeans) {
            if (filter(pluginBean)) {/* Step 4.将资源分立即加载和延后加载 */
                if (pluginBean.isImmediatelyLoad()) {
                    pluginImmediately.add(pluginBean);
                }
                else {
                    pluginDelay.add(pluginBean);
                }
            }
        }
        // 开始加载插件 ，将立即加载和延后加载的集合传入相应的方法
        // 加载立即的插件
        loadPlugins(pluginImmediately);
        // 加载延迟的插件
        loadPluginDelay(pluginDelay);
    }

    /**
     * 加载插件，根据传入的集合加载插件
     *
     * @param pluginBeans 待加载的插件描述文件的集合
     */
    public void loadPlugins(Collection<PluginBean> pluginBeans) {
        for (PluginBean bean : pluginBeans) {
            Plugin pluginClass = null;
            try {
                try {
                    // The class is loaded through the thread context loader, which updateClasspath
                    // set to the plugin loader when one was created; a class without a public
                    // no-arg constructor or not implementing Plugin fails here and the bean is
                    // skipped.
                    pluginClass = (Plugin) getParentClassLoader().loadClass(bean.getPluginClass()).newInstance();
                    pluginClass.initialize();
                } catch (InstantiationException ex) {
                    RoseLog.getLogger().log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    RoseLog.getLogger().log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException e) {
                    RoseLog.getLogger().log(Level.SEVERE, bean.getPluginClass() + "class not find", e);
                }
            } catch (Exception ex) {
                Logger.getLogger(PluginManager.class.getName()).log(Level.SEVERE, null, ex);
            }
            //把插件和类加载器注册到Map中
            if (pluginClass != null) {
                // Registration happens before setPluginInfo, so inside registerPlugin
                // getPluginInfo() is still unset for a freshly created plugin and its directory is
                // not added to the loader by this path.
                registerPlugin(pluginClass, bean.getName());
                pluginClass.setPluginInfo(bean);
            }
        }
    }

    /**
     * 加载延迟插件，使用异步加载，并且加载完成后会出发监听器的{@code ActionListener.actionPerformed}方法
     *
     * @param pluginBeans 待加载的插件描述文件的集合
     * @see #addDelayCompletedListener(java.awt.event.ActionListener)
     */
    public void loadPluginDelay(final Collection<PluginBean> pluginBeans) {

        // Delayed plugins load on a new thread, so the listeners run on that thread, not the
        // caller's; plugins and classloaders are read and changed under this manager's lock.
        if (!pluginBeans.isEmpty()) {
            Thread loadPluginsDelayThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    loadPlugins(pluginBeans);
                    ActionEvent e = new ActionEvent(PluginManager.this, ActionEvent.ACTION_PERFORMED, "");
                    for (ActionListener l : delayCompletedListener) {
                        l.actionPerformed(e);
                    }
                }
            });
            loadPluginsDelayThread.setName("class:" + this.getClass().getSimpleName() + "-method:" + "loadPluginDelay");
            loadPluginsDelayThread.start();
        }
        else {
            // 延迟加载为空，也要触发一个事件
            ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "");
            for (ActionListener l : delayCompletedListener) {
                l.actionPerformed(e);
            }
        }

    }

    /**
     * @param plugin 插件描述文件
     * @return 不被过滤返回true ，被过滤返回false
     */
    protected boolean filter(PluginBean plugin) {
        if (pluginFilter != null) {
            return pluginFilter.accept(plugin);
        }
        else {
            return true;
        }
    }

    /**
     * Registers a plugin with this PluginManager.
     *
     * @param plugin     the plugin to register
     * @param pluginName the name of the plugin to register
     */
    public synchronized void registerPlugin(Plugin plugin, String pluginName) {
        // A second plugin under the same name replaces the first; the old instance is dropped from
        // both maps but shutDown() is not called on it.
        Plugin oldPlugin = getPlugin(pluginName);
        if (oldPlugin != null) {
            removePlugin(pluginName);
        }

        plugins.put(pluginName, plugin);

        if (pluginClassLoader != null) {
            classloaders.put(plugin, pluginClassLoader);
            if (plugin.getPluginInfo() != null) {
                pluginClassLoader.addDirectory(plugin.getPluginInfo().getPluginDir(), false);
            }
        }
    }

    /**
     * Removes a plugin from the plugin manager.
     *
     * @param pluginName the name of the plugin to remove
     */
    public synchronized void removePlugin(String pluginName) {
        Plugin plugin = getPlugin(pluginName);
        if (plugin != null) {
            classloaders.remove(plugin);

            plugins.remove(pluginName);


        }
    }

    /**
     * Creates the plugin classloader if there is none yet and sets it as the
     * current thread's context classloader.
     */
    private void updateClasspath() {
        try {
            if (null == pluginClassLoader) {
                // On any failure here, such as a directory URL that is not a valid file URI, the
                // method returns early and the context class loader is left unchanged.
                pluginClassLoader = new PluginClassLoader(getParentClassLoader(), new File(pluginsDir.toURI()));
            }

        } catch (Exception e) {
            return;
        }
        Thread.currentThread().setContextClassLoader(pluginClassLoader);
    }

    /**
     * Returns the default parent classLoader. If the context class loader is
     * not <tt>null</tt>, then it is used as the default parent class loader.
     * The next choice is this PluginManager's class loader. If that value is
     * <tt>null</tt>, the system class loader is returned.
     *
     * @return the default parent class loader
     */
    public ClassLoader getParentClassLoader() {
        // Falls back from the context loader to this class's loader, then to the system loader, so
        // the result is never null.
        ClassLoader parent = Thread.currentThread().getContextClassLoader();
        if (parent == null) {
            parent = getClass().getClassLoader();
            if (parent == null) {
                parent = ClassLoader.getSystemClassLoader();
            }
        }
        return parent;
    }

    /**
     * Returns the classLoader for the specified plugin.
     *
     * @param plugin the plugin to get its classLoader
     * @return the classLoader for the plugin
     */
    public synchronized ClassLoader getPluginClassloader(Plugin plugin) {
        return classloaders.get(plugin);
    }

    public synchronized Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /**
     * @return 按注册顺序返回所有的插件
     */
    public synchronized Vector<Plugin> getPlugins() {
        // Returns a new Vector in insertion order of the LinkedHashMap; changes to it do not
        // affect the registry.
        Vector<Plugin> plgs = new Vector<Plugin>();
        Set<String> keys = plugins.keySet();
        for (String key : keys) {
            plgs.add(plugins.get(key));
        }
        return plgs;
    }
}
