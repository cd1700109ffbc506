/*
 * Null-tolerant string helpers: blank and equality tests, length and padding, two formatters that
 * substitute %1 to %9 from a parameter list, error-message assembly, and finding the first list
 * entry that equals or regex-matches a string. getErrorMessage chains convertFormatString,
 * getErrString and the hex error code, and isNull is the blank test the other methods share.
 */
package rose.res.util;

import java.util.Vector;
import java.util.regex.Pattern;

import rose.base.ResHost;
import rose.res.resLanguage.ResLanguageTools;

/**
 * 字符串的几种操作
 *
 */
public class ResString {
	
	/**
	 * 判断字符串是否为null或者是去掉回车&换行&空格&TAB后长度为0
	 * @param string - 要判断的字符串
	 * @return boolean - true 为 null 或者 长度为0; false 为非null且长度大于0
	 */
	public static boolean isNull (String string) {
		// trim drops leading and trailing characters up to ' ', so a string of only spaces, tabs
		// and line breaks also counts as null.
		return ((string == null)? true: (string.trim().length() == 0));
	}
	
	/**
	 * 判断两字符串是否相等
	 * @param src - 要判断的字符串
	 * @param tgt - 标准字符串
	 * @return boolean - true : 两个字符串相等
	 */
	public static boolean isEqual (String src, String tgt) {
		// Two nulls are equal; a null and a non-null never are.
		return ((src == null && tgt == null) || (src != null && src.equals(tgt)));
	}
	
	/**
	 * 判断两字符串是否相等(可以忽略大小写)
	 * @param src 要判断的字符串
	 * @param tgt 标准字符串
	 * @param igoren boolean - true : 忽略大小写
	 * @return boolean - true : 两个字符串相等
	 */
	public static boolean isEqual (String src, String tgt, boolean igoren) {
		if (src == null && tgt == null) {
			return true;
		}
		
		// The flag picks equals or equalsIgnoreCase; a null src with a non-null tgt falls through
		// to false.
		if ((!igoren)? ((src != null) && (src.equals(tgt))): ((src != null) && (src.equalsIgnoreCase(tgt)))) {
			return true;
		}
		
		return false;
	}
	
	public static int strLen (String str) {
		return ((str == null)? 0: str.length());
	}
	
	public static int strLenIncludeEnd (String str) {
		int length = strLen(str);
		
		// One extra place is counted for a terminator: "abc" gives 4, while null and "" give 0.
		return (length == 0? 0: (length + 1));
	}
	
	public static String paddingRight (String src, int num, char ch) {
		if (src == null) {
			src = "";
		}
		
		int len = num - src.length();
		// No truncation: paddingRight("ab", 5, '*') gives "ab***" but ("abcdef", 5, '*') stays
		// "abcdef".
		if (len <= 0) {
			return src;
		}
		
		for (int i = 0; i < len; i++) {
			src += ch;
		}
		
		return src;
	}
	
	public static String paddingLeft (String src, int num, char ch) {
		if (src == null) {
			src = "";
		}
		
		int len = num - src.length();
		if (len <= 0) {
			return src;
		}

		for (int i = 0; i < len; i++) {
			src = ch + src;
		}

		return src;
	}
	
	public static String padding (String src, int num) {
		return paddingRight(src, num, ' ');
	}
	
	/**
	 * 将参数列表中的内容替换到指定内容中的指定位置
	 * <p>
	 * %1 - 替换第1个参数<br>
	 * %2 - 替换第2个参数<br>
	 * %3 - 替换第3个参数<br>
	 * %4 - 替换第4个参数<br>
	 * %5 - 替换第5个参数<br>
	 * %6 - 替换第6个参数<br>
	 * %7 - 替换第7个参数<br>
	 * %8 - 替换第8个参数<br>
	 * %9 - 替换第9个参数<br>
	 * </p>
	 * @param string 要替换的字符串
	 * @param paramList 参数列表
	 * @return 替换后的字符串
	 */
	public static String format (String string, Vector<String> paramList) {
		// A blank string or null list yields "" rather than the input.
		if (isNull(string)) {
			return "";
		}
		
		if (paramList == null) {
			return "";
		}
		
		int index = -1;
		int offset = 0;
		StringBuilder buffer = new StringBuilder(string);
		while (true) {
			offset = buffer.indexOf("%", offset);
			if (offset < 0) {// 找不到则退出循环返回
				break;
			}
			
			if (offset + 1 >= buffer.length()) {// '%'位于末尾
				break;
			}
			
			char ch = buffer.charAt(offset + 1);
			
			// Only a digit 1 to 9 after '%' is a placeholder; "%0" or "%%" just advances one
			// character.
			if ((ch < '1') || (ch > '9')) {
				offset++;
				continue;
			}
			
			index = ch - '1';
			// A placeholder with no parameter or a null one stays in the text, so "%3" with two
			// parameters is kept.
			if (index < paramList.size()) {
				String param = paramList.get(index);
				if (param != null) {
					buffer.delete(offset, offset + 2);
					buffer.insert(offset, param);
					// Skipping past the inserted text keeps a '%' inside a parameter from being
					// expanded again; "%1 of %2" with ["3","5"] gives "3 of 5".
					offset += param.length();
				} else {
					offset++;
				}
			} else {
				offset++;
			}
		}
		
		return buffer.toString();
	}

	private static String getParam (int index, String[] paramList) {
		if ((paramList == null) || (index >= paramList.length)) {
			return "";
		}

		return paramList[index];
	}
	
	/**
	 * Unlike format, a missing parameter becomes "" and a null list or blank source returns the
	 * source unchanged; "a%1b%x" with ["Z"] traces to "aZb%x".
	 */
	public static String convertFormatString (String srcString, String[] paramList) {
		int pos = 0;
		int index = 0;
		int length = 0;
		StringBuilder resString = new StringBuilder();
		
		if (paramList == null || isNull(srcString)) {
			return (srcString == null)? "": srcString;
		}
		length = srcString.length();
		while (true) {
			index = srcString.indexOf("%", pos);
			if (index < 0) {
				resString.append(srcString.substring(pos));
				break;
			}
			
			if (index > 0) {// 前面有内容
				resString.append(srcString.substring(pos, index));
			}
			
			if ((index + 1) >= length) {
				resString.append(srcString.substring(index));
				break;
			}
			
			char ch = srcString.charAt(index + 1);
			if ((ch < '1') || (ch > '9')) {
				resString.append(srcString.charAt(index));
				index++;
			} else {
				index += 2;
				resString.append(getParam(ch - '1', paramList));
			}

			pos = index;
			if (pos >= length) {
				break;
			}
		}
		return resString.toString();
	}
	
	public static String getErrString (int errno, ResHost resHost) {
		// For errno 5 the localized key is "ERROR_5"; resHost is asked only when that lookup is
		// blank.
		String errStr = ResLanguageTools.getResource("ERROR_" + errno);
		if (isNull(errStr)) {
			errStr = resHost.getErrorString(errno);
		}
		
		return errStr;
	}
	
	/**
	 * 获取错误信息内容
	 * @param msg 信息内容
	 * @param paramList 错误参数列表
	 * @param errorNo 错误编号
	 * @param resHost ResHost对象
	 * @return 错误信息描述
	 */
	public static String getErrorMessage (Object msg, String[] paramList, int errorNo, ResHost resHost) {
		String string, errorStr;
		if (msg == null) {
			string = "";
		} else {
			string = msg.toString();
		}
		
		if (paramList != null && !isNull(string)) {
			string = convertFormatString (string, paramList);
		}
		
		// Codes 0 and 0x7fff add no suffix; otherwise the hex code is appended, with the error
		// text when one is found.
		if ((errorNo != 0) && (errorNo != 0x7fff)) {// 如果没有错误,不显示错误代码
			errorStr = getErrString (errorNo, resHost);			
			if (isNull(errorStr)) {
				string += " [" + ResTools.toHexString(errorNo) + "]";
			} else {
				string += (" [ " + ResTools.toHexString(errorNo) + " " + errorStr + "]");
			}
		}

		return string;
	}

	/**
	 * 获取第一个匹配字符串的位置
	 * @param list 检查的字符串列表
	 * @param str 参考的字符串
	 * @return 如果匹配返回匹配的位置；否则返回-1
	 */
	public static int getMatchIndex (Vector<String> list, String str) {
		String v;
		for (int i = 0; i < list.size(); i++) {
			v = list.get(i);
			if (isEqual(v, str)) {
				return i;
			}
			// Each entry is tried as a literal first, then as a regex that must match all of str;
			// ["a.c","abc"] with "abc" returns 0.
			if (Pattern.matches(v, str)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 获取第一个匹配字符串的位置
	 * @param list 检查的字符串列表
	 * @param str 参考的字符串
	 * @param igoren 忽略大小写
	 * @return 如果匹配返回匹配的位置；否则返回-1
	 */
	public static int getMatchIndex (Vector<String> list, String str, boolean igoren) {
		String v;
		for (int i = 0; i < list.size(); i++) {
			v = list.get(i);
			
			if (isEqual(v, str, igoren)) {
				return i;
			} else if (Pattern.matches(v, str)) {
				return i;
			}
		}
		return -1;
	}
}
