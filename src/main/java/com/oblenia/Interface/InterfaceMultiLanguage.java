/*
 * Declares the single hook a component implements to install its multi-language support.
 */
package com.oblenia.Interface;

/*
 * 多语言接口
 * 一个组件如果要支持多语言就需要实现该法
 */
public interface InterfaceMultiLanguage {	
	
	public void installMultiLanguage();
}
