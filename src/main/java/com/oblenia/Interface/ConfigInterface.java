/*
 * Declares parameterless write and read configuration methods, leaving where the configuration
 * lives to the implementer.
 */
package com.oblenia.Interface;

public interface ConfigInterface
{
	public void writeConfig();
	public void readConfig();
}
