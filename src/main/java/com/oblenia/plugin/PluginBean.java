package com.oblenia.plugin;

import java.io.File;

/**
 * 插件描述类：一个插件的名称、入口类、所在目录以及是否立即加载，
 * 由插件解析器根据插件目录中的描述文件生成。
 *
 * @see com.oblenia.plugin.parse.PluginParse
 */
public class PluginBean {

    private String name;
    private String pluginClass;
    private File pluginDir;
    private boolean immediatelyLoad = true;

    public PluginBean(String name, String pluginClass, File pluginDir, boolean immediatelyLoad) {
        this.name = name;
        this.pluginClass = pluginClass;
        this.pluginDir = pluginDir;
        this.immediatelyLoad = immediatelyLoad;
    }

    /**
     * @return 插件名称，PluginManager以此名称注册插件
     */
    public String getName() {
        return name;
    }

    /**
     * @return 实现Plugin接口的入口类的全名
     */
    public String getPluginClass() {
        return pluginClass;
    }

    /**
     * @return 插件所在的目录
     */
    public File getPluginDir() {
        return pluginDir;
    }

    /**
     * @return true 立即加载，false 延后异步加载
     */
    public boolean isImmediatelyLoad() {
        return immediatelyLoad;
    }

    @Override
    public String toString() {
        return name;
    }
}
