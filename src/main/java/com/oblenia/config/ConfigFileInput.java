/*
 * Defines the reading side of the line format: typed attribute reads that fall back to a default,
 * matching of opening and closing object nodes, a multi-line FILE value read, and raw line access.
 */
package com.oblenia.config;

import java.io.IOException;

public interface ConfigFileInput
{
	byte 	readAttribute(String attribute, byte defValue) throws IOException;
	boolean readAttribute(String attribute, boolean defValue) throws IOException;
	short 	readAttribute(String attribute, short defValue) throws IOException;
	int   	readAttribute(String attribute, int defValue) throws IOException;
	long  	readAttribute(String attribute, long defValue) throws IOException;
	String 	readAttribute(String attribute, String defValue) throws IOException;
	/**
	 * Reads a value of the given kind; defValue comes back when no usable value is found.
	 */
	Object 	readAttribute(String attribute, Object defValue, ConfigFileObject.ValueType type) throws IOException;

	boolean isEndNode(String attribute, String defValue);

	// 读取对象开始节点
	boolean readObjectNodeBegin(String objNode) throws IOException;

	// 读取对象结束节点
	boolean readObjectNodeEnd(String objNode) throws IOException;

	void close() throws IOException;

        String readLine();
}
