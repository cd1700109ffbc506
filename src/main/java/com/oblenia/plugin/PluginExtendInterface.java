package com.oblenia.plugin;

/**
 * 扩充接口，该接口只是提供一个单纯的模版可以供使用者扩充功能
 *
 */
public interface PluginExtendInterface {

}
