/*
 * Reads the indented line format back through a single look-ahead line. Each attribute or node
 * read fetches a line only when none is pending, trims it and checks whether it starts with the
 * expected keyword; a match consumes the line, and a miss leaves it pending. Callers must
 * therefore read in the order things were written, and a missed attribute yields its default.
 * readObjectNodeEnd skips ahead, while readLine and the FILE read pull raw lines straight from the
 * reader.
 */
package com.oblenia.config;

import com.oblenia.util.RoseString;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class ConfigFileInputImpl implements ConfigFileInput {
	private BufferedReader reader = null;

	/**
	 * Pending trimmed line already read but not yet consumed; null makes the next match read a
	 * fresh line.
	 */
	private String curLine = null;

	private boolean isEof = false;

	public ConfigFileInputImpl(String fileName, String charset) throws FileNotFoundException, UnsupportedEncodingException {
		reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), charset), ConfigFileConst.DEF_RW_BUF_SIZE);
	}

	public ConfigFileInputImpl(InputStream in, String charset) throws FileNotFoundException, UnsupportedEncodingException {
		reader = new BufferedReader(new InputStreamReader(in, charset), ConfigFileConst.DEF_RW_BUF_SIZE);
	}

	/**
	 * Unparseable text such as "300" or "x" gives defValue, yet the line is still consumed, as it
	 * is for every overload.
	 */
	@Override
	public byte readAttribute(String attribute, byte defValue) throws IOException {
		byte value = defValue;

		String strValue = this.getValueString(attribute);
		if (null == strValue) {
			return value;
		}

		try {
			value = Byte.parseByte(strValue);
		} catch (NumberFormatException e) {
			value = defValue;
		}

		return value;
	}

	@Override
	public boolean readAttribute(String attribute, boolean defValue) throws IOException {
		boolean value = defValue;

		String strValue = this.getValueString(attribute);
		if (null == strValue) {
			return value;
		}

		// Not guarded like the numeric overloads: any text other than "true" in any letter case,
		// e.g. "yes", gives false rather than defValue.
		value = Boolean.parseBoolean(strValue);
		return value;
	}

	@Override
	public short readAttribute(String attribute, short defValue) throws IOException {
		short value = defValue;

		String strValue = this.getValueString(attribute);
		if (null == strValue) {
			return value;
		}

		try {
			value = Short.parseShort(strValue);
		} catch (NumberFormatException e) {
			value = defValue;
		}

		return value;
	}

	@Override
	public int readAttribute(String attribute, int defValue) throws IOException {
		int value = defValue;

		String strValue = this.getValueString(attribute);
		if (null == strValue) {
			return value;
		}

		try {
			value = Integer.parseInt(strValue);
		} catch (NumberFormatException e) {
			value = defValue;
		}

		return value;
	}

	@Override
	public long readAttribute(String attribute, long defValue) throws IOException {
		long value = defValue;

		String strValue = this.getValueString(attribute);
		if (null == strValue) {
			return value;
		}

		try {
			value = Long.parseLong(strValue);
		} catch (NumberFormatException e) {
			value = defValue;
		}

		return value;
	}

	@Override
	public String readAttribute(String attribute, String defValue) throws IOException {
		String value = defValue;

		String strValue = this.getValueString(attribute);
		if (null == strValue) {
			return value;
		}

		value = strValue;
		return value;
	}

	/**
	 * Does not skip lines: succeeds only when the pending or next line starts with [objNode].
	 */
	@Override
	public boolean readObjectNodeBegin(String objNode) throws IOException {
		if (this.matchCurLine(ConfigFileConst.wrapObjectNode(objNode, false))) {
			this.curLine = null;
			return true;
		}

		return false;
	}

	/**
	 * Discards every line, read or not, up to the first one starting with [/objNode]; returns
	 * false at end of input.
	 */
	@Override
	public boolean readObjectNodeEnd(String objNode) throws IOException {
		while (!this.isEof) {
			if (this.matchCurLine(ConfigFileConst.wrapObjectNode(objNode, true))) {
				this.curLine = null;
				return true;
			}
			this.curLine = null;
		}

		return false;
	}

	@Override
	public void close() throws IOException {
		reader.close();
	}

	// 读取属性并返回属性值字符串
	private String getValueString(String attribute) throws IOException {
		String value = null;
		if (null == attribute || this.isEof) {
			return value;
		}

		// The keyword includes the split char, so "align" does not match a line "alignment:4".
		if (!this.matchCurLine(attribute + ConfigFileConst.ATTR_SPLIT_CHAR)) {
			return value;
		}

		int index = curLine.indexOf(ConfigFileConst.ATTR_SPLIT_CHAR);
		// Example: "align:3" has its ':' at index 5, giving "3"; "align:" has it at the last
		// index, so the value stays null and the caller uses its default, though the line is still
		// consumed.
		if (index > 0 && index < curLine.length() - 1) {
			value = curLine.substring(index + 1);
		}
		this.curLine = null;

		return value;
	}

	// 检查当前行是否匹配
	private boolean matchCurLine(String keyword) throws IOException {
		if (null == this.curLine) {
			this.curLine = reader.readLine();
		}

		if (null == this.curLine) {
			this.isEof = true;
			return false;
		}

		this.curLine = this.curLine.trim();
		if (this.curLine.startsWith(keyword)) {
			return true;
		}

		// 如果不是节点也不是属性，则丢弃该行
		if (!ConfigFileConst.isObjectNode(keyword) && !ConfigFileConst.isAttribute(keyword)) {
			this.curLine = null;
		}

		// Keywords passed from this class are bracketed or hold ':', so for them a mismatch leaves
		// the line pending.
		return false;
	}

        /**
         * Reads straight from the reader, bypassing any pending look-ahead line; an IOException is
         * printed and null returned.
         */
        @Override
        public String readLine(){
		try {
			return reader.readLine();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
        }

	/**
	 * For FILE, after [attribute] matches, raw lines are appended until one trims to the closing
	 * node or input ends. Lines are joined with no separator and keep their leading spaces, e.g. "
	 * a" and "    b" give "    a    b". When RoseString.IsNull holds for the result, or type is
	 * not FILE, obj is returned.
	 */
	@Override
	public Object readAttribute(String attribute, Object obj,
			com.oblenia.config.ConfigFileObject.ValueType type)
			throws IOException {
		switch (type) {
		case FILE:
			String tmp = "";
			// StringBuffer线程安全。但这里是在一个方法中创建的StringBuffer。故没有线程安全的问题。
			StringBuffer sb = new StringBuffer("");
			if (readObjectNodeBegin(attribute)) {
				while (true) {
					tmp = reader.readLine();
					// 文件结束时也停止读取
					if (null == tmp || isEndNode(attribute, tmp.trim())) {
						break;
					}
					sb.append(tmp);
				}
			}
			tmp = sb.toString();
			if (!RoseString.IsNull(tmp)) {
				return tmp;
			}
		}
		return obj;
	}
	 /**
	  * Compares the line, which the caller trims first, with the closing node text such as
	  * [/Photo].
	  */
	 public boolean isEndNode(String attribute, String str) {
		 String endNode = ConfigFileConst.wrapObjectNode(attribute, true);
		 if(RoseString.isEqual(str, endNode)){
			 return true;
		 }
		 return false;
	 }
}
