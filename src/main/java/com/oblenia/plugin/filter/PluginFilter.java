package com.oblenia.plugin.filter;

import com.oblenia.plugin.PluginBean;

/**
 * 插件过滤器
 *
 */
public interface PluginFilter {

    /**
     * 过滤资源
     * @param plugin 资源描述文件
     * @return true 不过滤，false 过滤
     */
    public boolean accept(PluginBean plugin);
}
