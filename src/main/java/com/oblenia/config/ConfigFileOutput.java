/*
 * Defines the writing side of the format, mirroring ConfigFileInput: typed attribute writes,
 * opening and closing object nodes that nest, a FILE-typed multi-line value, raw line output,
 * flush and close.
 */
package com.oblenia.config;

import java.io.IOException;

public interface ConfigFileOutput
{
	void writeAttribute(String attribute, byte value) throws IOException;
	void writeAttribute(String attribute, boolean value) throws IOException;
	void writeAttribute(String attribute, short value) throws IOException;
	void writeAttribute(String attribute, int value) throws IOException;
	void writeAttribute(String attribute, long value) throws IOException;
	void writeAttribute(String attribute, String value) throws IOException;
	/**
	 * ConfigFileOutputImpl writes FILE values as an object node whose body holds the text's lines.
	 */
	void writeAttribute(String attribute, Object value, com.oblenia.config.ConfigFileObject.ValueType type) throws IOException;

	// 写对象开始节点
	void writeObjectNodeBegin(String objNode) throws IOException;

	// 在当前流中写一个非空白行。
	// 可以写XML头或注释等配置文件其他非空行内容。但最有需要注意的就是确保文件格式处理器会克忽略这些空行。
	// 如果无法保证则有可能会引发文件格式错误而造成解析错误。
	void writeLine(String line) throws IOException;

	// 写对象结束节点
	void writeObjectNodeEnd(String objNode) throws IOException;

	void close() throws IOException;

	void flush() throws IOException;
}
