/*
 * Lets a user type read itself from and write itself to the config streams; ValueType tags special
 * attribute encodings.
 */
package com.oblenia.config;

import java.io.IOException;

public interface ConfigFileObject
{
	public enum ValueType{
		FILE
	}


	/*
	 *  只有用户自己定义的类才有可能要实现该接口
	 */
	public int readObject(ConfigFileInput cfi) throws IOException;

	/*
	 *  只有用户自己定义的类才有可能要实现该接口
	 */
	public void writeObject(ConfigFileOutput cfo) throws IOException;
}
