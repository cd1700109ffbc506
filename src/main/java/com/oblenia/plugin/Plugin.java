package com.oblenia.plugin;

/**
 * A plugin must implement the Plugin interface so that it can be loaded by the
 * PluginManager.
 * <p>
 * Plugins shouldn't do any work in their constructors or interfere with the
 * functioning of other plugins. Use the initialize() method to perform the
 * set up work that would normally be done in a constructor and the shutDown()
 * method to clean up resources than this plugin is using.
 * <p>
 * Plugins are instantiated and initialized by the PluginManager.
 *
 */
public interface Plugin {

    /**
     * Perform all initializations here.
     */
    public void initialize();

    /**
     * Called when the plugin is being unloaded. A plugin should interupt threads,
     * null out objects, and recover any resources taken up in the
     * initialize- method.
     */
    public void shutDown();

    /**
     * Returns whether the plugin can be shut down now.
     * @return true if it can close, false if it is not fully closed yet
     */
    public boolean canShutDown();
    /**
     * Called when the plugin is being uninstalled.
     */
    public void uninstall();

    /**
     * Return a name used to identify the plugin.
     */
    public String getPluginName();

    /**
     * 获取该Plugin的描述 配置文件
     * @return PluginBean 文件描述类
     */
    public PluginBean getPluginInfo();

    /**
     * 设置该Plugin的描述 配置文件
     * @param pluginInfo  Plugin的描述 配置文件
     */
    public void setPluginInfo(PluginBean pluginInfo);
}
