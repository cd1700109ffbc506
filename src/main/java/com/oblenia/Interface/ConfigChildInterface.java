/*
 * Declares a pair of methods that write a configuration into, and read it back from, a given DOM
 * element.
 */
package com.oblenia.Interface;

import org.w3c.dom.Element;

public interface ConfigChildInterface
{
	public void writeConfig(Element e);
	public void readConfig(Element e);
}
