/*
 * Declares a lookup that maps a given object to a help page name string.
 */
package com.oblenia.Interface;

public interface InterfaceOnlineHelp 
{
	public String getHelpPageName(Object o);
}
