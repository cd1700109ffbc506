package com.oblenia.Interface;

/**
 * 标记接口， 如果有组件不想被更新字体就继承该接口。
 *
 */
public interface InterfaceSkipUpdateFont 
{
}
