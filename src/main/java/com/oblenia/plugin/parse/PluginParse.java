package com.oblenia.plugin.parse;

import com.oblenia.plugin.PluginBean;

import java.net.URL;
import java.util.Collection;

/**
 * 插件资源解析器
 *
 */
public interface PluginParse {

    /**
     * @param pluginsDirURL 主目录
     * @return 根据资源描述文件，实例化后的集合.
     * @see com.oblenia.plugin.PluginBean
     */
    public Collection<PluginBean> paresePlugins(URL pluginsDirURL);
}
