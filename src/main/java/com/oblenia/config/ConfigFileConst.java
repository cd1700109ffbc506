/*
 * Shared constants and string helpers for the line format: nodes are bracketed lines, attributes
 * are lines holding ':' between name and value, and each nesting level adds two spaces of
 * indentation.
 */
package com.oblenia.config;

final class ConfigFileConst {
	public static final String DEF_RW_STREAM_CHARSET = "UTF-8";

	public static final int DEF_RW_BUF_SIZE = 2048;

	public static final char ATTR_SPLIT_CHAR = ':';

	// 每层层级之前的空格数量
	public static final String PER_HIERARCHY_TAB = "  ";

	/**
	 * Example: ("Group", true) gives "[/Group]" and ("Group", false) gives "[Group]".
	 */
	public static String wrapObjectNode(String objNode, boolean isEnd) {
		StringBuilder sb = new StringBuilder(50);
		sb.append("[");
		if (isEnd) {
			sb.append("/");
		}
		sb.append(objNode).append("]");
		return sb.toString();
	}

	public static boolean isObjectNode(String str) {
		if (null == str || str.isEmpty()) {
			return false;
		}

		str.trim();
		return (str.startsWith("[") && str.endsWith("]"));
	}

	// 如果一个字符串包含属性分割字符则认为其是一个属性
	public static boolean isAttribute(String str) {
		if (null == str || str.isEmpty()) {
			return false;
		}

		str.trim();
		return (-1 != str.indexOf(ATTR_SPLIT_CHAR));
	}
}
