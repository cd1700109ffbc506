/*
 * Null-tolerant string helpers: blank checks, equality, byte lengths with a terminator rounded to
 * 4 bytes, left and right padding, and two routines that replace %1..%9 placeholders with
 * parameters.
 */
package bridaza;

import java.util.Vector;

public class RmString {
	
	public static boolean isNull(String string) {
		// A string of only whitespace counts as null, just like a real null.
		return string == null ? true : string.trim().length() == 0;
	}
	
	public static boolean isEqual(String src,String tgt){
		return (src == null && tgt == null) || (src != null && src.equals(tgt));
	}

	public static boolean isEqualIgnoreCase(String src,String tgt){
		return (src == null && tgt == null) || (src != null && src.equalsIgnoreCase(tgt));
	}

	/**
	 * 获取字符串占用的字节数
	 */
	public static int strLen(String str) {
		// Counts bytes in the platform default charset, so the result for non-ASCII text depends
		// on that charset.
		return str == null ? 0 : str.getBytes().length;
	}

	/**
	 * 获取字符串占用的字节数(包含结束，按4字节对齐)
	 */
	public static int strLenIncludeEnd(String str) {
	    int length = strLen(str);
        length = length == 0 ? 0 : length + 1;
        // Adds one byte for the terminator, then rounds up to a multiple of 4: "abc" gives 3+1=4,
        // and "abcd" gives 5, rounded up to 8; null or empty stays 0.
        length += (length & 0x3) == 0 ? 0 : 4 - (length & 0x3);
		return length;
	}

	/**
	 * 在字符串右侧用指定补齐字符补成指定长度
	 * 
	 * @param src
	 *            源字符串
	 * @param num
	 *            需要补成的长度
	 * @param ch
	 *            补齐所用的字符
	 * @return 处理过的字符串
	 */
	public static String paddingRight(String src, int num, char ch) {
		if (src == null)
			src = "";
		// The target is measured in chars, not bytes; a string already at or past `num` comes back
		// unchanged, not truncated.
		int len = num - src.length();
		if (len <= 0)
			return src;
		for (int i = 0; i < len; i++)
			src += ch;
		return src;
	}

	public static String paddingLeft(String src, int num, char ch) {
		if (src == null)
			src = "";
		int len = num - src.length();
		if (len <= 0)
			return src;
		for (int i = 0; i < len; i++)
			src = ch + src;
		return src;
	}

	/**
	 * 
	 * @param src
	 *            源字符串
	 * @param num
	 *            需要补成的长度
	 * @return 处理过的字符串
	 */
	public static String padding(String src, int num) {
		return paddingRight(src, num, ' ');
	}

	public static String format(String string, Vector<String> paramList) {
		if (isNull(string) || paramList == null)
			return "";
		int index = -1;
		int offset = 0;
		StringBuilder buffer = new StringBuilder(string);
		for (;;) {
    		offset = buffer.indexOf("%", offset);
    		if(offset < 0)break;
    		// '%' at the very end has no placeholder digit
    		if(offset + 1 >= buffer.length())break;
			
			char ch = buffer.charAt(offset + 1);
			// Only one digit after '%' is read, and %1 maps to index 0; an index past the list end
			// or a null parameter leaves the placeholder in place and scans on from the next char.
			if (ch >= '1' && ch <= '9') {
				index = ch - '1';
				if (index >= paramList.size()) {
					offset = offset+1;
					continue;
				}
				
				String param = paramList.get(index);
				
				if (param != null) {
					buffer.delete(offset, offset + 2);
					buffer.insert(offset, param);
					// Moving past the inserted text keeps a '%' inside a parameter from being
					// expanded again.
					offset+=param.length();
				} else {
					offset = offset+1;
				}
			} else {
				offset = offset+1;
			}
		}
		return buffer.toString();
	}

	public static String convertFormatString(String format, String[] paramList) {
		// Text without any '%' gets its parameters appended in angle brackets, so "Done" with
		// ["a","b"] becomes "Done<a><b>".
		if (isNull(format) || format.indexOf("%") == -1) {
		    
			// 非格式字符串，特殊处理，以便得到一个显示字符串
			StringBuilder sb = new StringBuilder();
			sb.append(format);
			if (paramList != null) {
				for (String param : paramList) {
					sb.append('<');
					sb.append(param);
					sb.append('>');
				}
			}
			return sb.toString();
		}

		if (paramList == null) 
		    return format;
		    
		for (int i = 0; i < paramList.length; i++) {
			// `String.replace` swaps every occurrence of the placeholder, not just the first.
			format = format.replace("%" + (i + 1), paramList[i]);
		}
		return format;
	}
}
