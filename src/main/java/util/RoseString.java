/*
 * Static helpers for the GUI's string handling. They cover null-tolerant checks, padding by
 * character count or by pixel width measured with a component's FontMetrics, and expanding
 * "%1".."%9" placeholders. They also quote and split command-line paths, and check, trim and climb
 * Windows or Unix paths, with osType 0 meaning Windows and anything else Unix. Error, log and
 * license text is built from language resources and license structures. The methods share no
 * state, so they can be called in any order.
 */
package util;

import config.LvGetComponents;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Random;

import language.GuiLanguageTools;

import query.InterfaceGetErrorStr;

import rose.hbt.struct.StructGuid;

import struct.StructGetLicense;

import sys.RoseConst;
import sys.SysTools;

public class RoseString {
    public static final String MOUNT_POINT_CHANGED = "Mount point changed";

    /**
     * Whitespace-only strings count as empty, so "  " gives true, the same as null.
     */
    public static boolean isNull(String string) {
        return string == null ? true : string.trim().length() == 0;
    }

    /*
       *检查两个字符串是否相等，兼容null
       */
    public static boolean isEqual(String src, String tgt) {
        return isEqual(src, tgt, false);
    }

    /**
     * Two nulls are equal; a null src with a non-null tgt, or the reverse, is unequal.
     */
    public static boolean isEqual(String src, String tgt, boolean ignoreCase) {
        if (null == src) {
            return null == tgt;
        }
        return ignoreCase ? src.equalsIgnoreCase(tgt) : src.equals(tgt);
    }

    /**
     * Only the string is lowercased, so with ignoreCase the suffix must already be lowercase to
     * match. A null string throws.
     */
    public static boolean endsWith(String string, String lowerSuffix, boolean ignoreCase) {
        String str = ignoreCase ? string.toLowerCase() : string;
        return str.endsWith(lowerSuffix);
    }

    /**
     * The FontMetrics are fetched before the empty check, so com and font are needed even for an
     * empty string.
     */
    public static int getStringLength(Component com, String string, Font font) {
        FontMetrics fm = com.getFontMetrics(font);
        if (string == null || string.equals("")) {
            return 0;
        }
        return fm.stringWidth(string);
    }

    /**
     * num is the target length in characters, not the count to add; paddingRight("ab", 4, '-')
     * gives "ab--". A longer src is returned unchanged.
     */
    public static String paddingRight(String src, int num, char ch) {
        if (src == null) {
            src = "";
        }
        int len = num - src.length();
        if (len <= 0) {
            return src;
        } else {
            for (int i = 0; i < len; i++) {
                src += ch;
            }
            return src;
        }
    }

    /**
     * paddingLeft("7", 3, '0') prepends two characters and gives "007".
     */
    public static String paddingLeft(String src, int num, char ch) {
        if (src == null) {
            src = "";
        }
        int len = num - src.length();
        if (len <= 0) {
            return src;
        } else {
            for (int i = 0; i < len; i++) {
                src = ch + src;
            }
            return src;
        }
    }

    public static String padding(String src, int num) {
        return paddingRight(src, num, ' ');
    }

    public static int getStringLength(String string, Font font, Component com) {
        FontMetrics fm = com.getFontMetrics(font);
        if (string == null || string.equals("")) {
            return 0;
        }
        return fm.stringWidth(string);
    }

    /**
     * Pads by pixel width: it prepends ch in steps of its width while the total added is below the
     * gap, so it can overshoot by up to one character. With width 50, text 38 px and ch 5 px, the
     * loop runs for 0, 5 and 10, adding three characters (53 px).
     */
    public static String paddLeft(String src, Font font, int width, char ch, Component com) {
        if (src == null) {
            src = "";
        }
        int src_width = getStringLength(src, font, com);
        int ch_width = getStringLength("" + ch, font, com);
        int len = width - src_width;
        if (len < ch_width) {
            return src;
        } else {
            for (int i = 0; i < len; i += ch_width) {
                src = ch + src;
            }
            return src;
        }
    }

    /**
     * Same pixel-width rule as paddLeft, but the characters are appended on the right.
     */
    public static String paddRight(String src, Font font, int width, char ch, Component com) {
        if (src == null) {
            src = "";
        }
        int src_width = getStringLength(src, font, com);
        int ch_width = getStringLength("" + ch, font, com);
        int len = width - src_width;
        if (len < ch_width) {
            return src;
        } else {
            for (int i = 0; i < len; i += ch_width) {
                src += ch;
            }
            return src;
        }
    }

    /**
     * A missing or out-of-range parameter becomes a single space, so a placeholder never vanishes
     * from the output.
     */
    private static String getParam(int index, String[] paramList) {
        if (null == paramList || index >= paramList.length) {
            return " ";
        }
        return paramList[index];
    }

    /**
     * Replaces "%1".."%9" with paramList[0..8] and appends every parameter past the highest index
     * used, each after ";". "Copy %1 to %2" with ["a","b","c"] gives "Copy a to b;c". A "%" not
     * followed by 1-9 is copied as is, and a trailing "%" is kept.
     */
    public static String convertFormatString(String srcString, String[] paramList) {
        int pos = 0;
        int index = 0;
        int maxParamIndex = -1;
        //用来存放返回值
        StringBuilder resString = new StringBuilder();
        if (!isNull(srcString)) {
            int length = srcString.length();
            do {
                //每次从pos的位置开始查找
                index = srcString.indexOf('%', pos);
                //如果没有找到，则结束本次查找，并放入所有剩余的串
                if (index < 0) {
                    resString.append(srcString.substring(pos));
                    break;
                } else if (index > 0)//找到了，则把%前面的部分放到返回值串里
                {
                    resString.append(srcString.substring(pos, index));
                }
                //往后查找，若index已经到了字符串末尾， 则结束本次查找，并放入所有剩余的串
                if (index + 1 >= length) {
                    resString.append(srcString.substring(index));
                    break;
                }
                //获取%后面的字符
                char ch = srcString.charAt(index + 1);
                //查找下一次的位置
                pos = index;
                // For a non-digit, only the "%" is written; pos stays on it, so the following
                // character is copied in the next round.
                if (ch < '1' || ch > '9') {
                    //没找到，则把最当前索引指向的字符放入结果串中，并查找下一次的起始位置
                    resString.append(srcString.charAt(index));
                } else {
                    //如果找到，则从入参列表中获取参数
                    int paramIndex = ((int) ch) - '1';
                    maxParamIndex = Math.max(paramIndex, maxParamIndex);
                    //查找下一次的起始位置
                    pos++;
                    resString.append(getParam(paramIndex, paramList));
                }
            } while (++pos < length);
        } else {
            return "";
        }
        //添加多余的参数
        if (null != paramList) {
            // Parameters up to the highest placeholder used are skipped even if some of them never
            // appeared; with no placeholders, every parameter is appended after ";".
            for (index = maxParamIndex + 1; index < paramList.length; index++) {
                resString.append(";").append(paramList[index]);
            }
        }
        return resString.toString();
    }

    /**
     * Inserts a comma every three digits from the right: "1234567" gives "567", then "234,567",
     * then "1,234,567". Three characters or fewer are returned unchanged.
     */
    public static String stringToMathString(String str) {
        if (str.length() <= 3) {
            return str;
        } else {
            String tem = str;
            String rtem = "";
            rtem = tem.substring(tem.length() - 3);
            tem = tem.substring(0, tem.length() - 3);
            while (tem.length() > 3) {
                str = tem.substring(0, tem.length() - 3);
                rtem = tem.substring(tem.length() - 3) + "," + rtem;
                tem = str;
            }
            rtem = tem + "," + rtem;
            return rtem;
        }
    }

    //如果string字符串超过了指定的最大长度，则返回最大长度的字符串
    public static String limitLength(String string, int maxLen) {
        if (null == string) {
            return null;
        }
        if (string.length() > maxLen) {
            return string.substring(0, maxLen);
        }
        return string;
    }

    /**
     * 根据完整路径符（UNC）和启动参数，合并成一个完整的用来执行启动命令行
     *
     * @param path  完整路径符串(e.g. c:\windows\system32\notepad.exe)
     * @param param 启动参数串(e.g. /up:inraid /ir:2)
     */
    public static String mergePathAndParam(String path, String param) {
        //path为空，则返回空串
        if (isNull(path)) {
            return "";
        }

        //path必须以"开始，以"结尾
        //例如："path\aaa.exe" /param
        StringBuilder strBuilder;
        // A path already wrapped in quotes is kept as is; otherwise inner quotes are escaped as \"
        // and the whole path is wrapped. parseStr2PathAndParam undoes this.
        if ('"' == path.charAt(0) && '"' == path.charAt(path.length() - 1)) {
            strBuilder = new StringBuilder(path);
        } else {
            path = path.replace("\"", "\\\"");
            strBuilder = new StringBuilder("\"");
            strBuilder.append(path).append("\"");
        }

        //参数可以为null
        if (!isNull(param)) {
            strBuilder.append(" ").append(param);
        }
        return strBuilder.toString();
    }

    /**
     * 将一个字符串拆分成路径和参数两个部分
     * 此处，不检查路径的合法性
     * 如果找不到结尾的"，则整体作为一个部分返回
     * 如果str是以"开始的路径，则解析为两个部分
     *
     * @param str 字符串，e.g. "c:\path\xx.exe" /param
     */
    public static String[] parseStr2PathAndParam(String str) {
        // The first character is taken to be the opening quote, since the search starts at index 1
        // and the path is cut from index 1. A quote preceded by a backslash is skipped, and the
        // backslash is removed afterwards. The second element stays null when nothing follows the
        // closing quote.
        if (null == str) {
            return null;
        }
        //查找第一个未转义的"，找不到则整体作为一个部分返回
        int index = 0;
        boolean flag = false;
        do {
            index = str.indexOf("\"", index + 1);
            if (-1 == index) {
                return new String[]{str};
            }
            if ('\\' == str.charAt(index - 1)) {
                flag = true;
                continue;
            }
            break;
        } while (true);


        //两个部分，第一部分，不包括双引号，第二部分，就是params，去掉首尾空格
        String[] strArray = new String[2];
        strArray[0] = str.substring(1, index);
        if (flag) {
            strArray[0] = strArray[0].replace("\\\"", "\"");
        }
        if (index < str.length() - 1) {
            strArray[1] = str.substring(index + 1).trim();
        }
        return strArray;
    }

    /**
     * 路径是否为完整路径
     */
    public static boolean isFullPath(String path, int osType) {
        // Windows accepts a ":" anywhere, whereas isAbsolutePath needs it as the second character.
        if (isNull(path)) {
            return false;
        }

        //windows
        if (0 == osType) {
            return -1 != path.indexOf(":");
        }
        //unix
        else {
            return '/' == path.charAt(0);
        }
    }

    /**
     * 从String中是否包含任意一个在array中的字符，是的话，返回true，否则返回false
     *
     * @param str   String，e.g. "c:\xx.exe"
     * @param array e.g. [':']
     */
    public static boolean containsChar(String str, char[] array) {
        // Scans every character of str against every element of array, and returns on the first
        // match.
        if (isNull(str) || null == array) {
            return false;
        }
        //检查array中的每个字符，是否在str中有出现
        int i = 0, j = 0;
        for (i = str.length() - 1; i >= 0; i--) {
            for (j = array.length - 1; j >= 0; j--) {
                if (array[j] == str.charAt(i)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 路径是否为合法的脚本路径
     * win：必须以exe/cmd/bat/com为后缀，并且路径不能包含'、*、?字符
     * unix：不检查
     */
    public static boolean isValidScript(String path, int osType) {
        // An empty path counts as valid, and a path ending in the separator does not. Windows also
        // needs at least five characters, an .exe/.cmd/.bat/.com suffix in any case, and none of
        // ', * or ?. Unix paths pass after the separator check.
        char splitor = 0 == osType ? '\\' : '/';
        //为null，则认为有效值
        if (isNull(path)) {
            return true;
        }

        //最后一个字符为路径分隔符，非法
        if (splitor == path.charAt(path.length() - 1)) {
            return false;
        }

        //windows
        if (0 == osType) {
            //长度必须大于4
            int len = path.length();
            if (len < 5) {
                return false;
            }
            //后缀必须为.exe/.cmd/.bat/.com之一
            String postfix = path.substring(len - 4);
            if (!(postfix.equalsIgnoreCase(".exe") || postfix.equalsIgnoreCase(".cmd")
                    || postfix.equalsIgnoreCase(".bat") || postfix.equalsIgnoreCase(".com"))) {
                return false;
            }

            //路径不能包含''', "*", "?"
            char[] invalidChars = new char[]{'\'', '*', '?'};
            if (containsChar(path, invalidChars)) {
                return false;
            }
            return true;
        }
        //unix，不检查
        else {
            return true;
        }
    }

    /**
     * 去除字符串中的""
     * 如果只有一个，则不处理
     *
     * @param str String，e.g. "\"abc\""
     */
    public static String removeQuotes(String str) {
        //如果只有一个，则不处理
        if (null == str || str.length() < 2) {
            return str;
        }
        if ('"' == str.charAt(0) && '"' == str.charAt(str.length() - 1)) {
            return str.substring(1, str.length() - 1);
        }
        return str;
    }

    /**
     * 路径是否为绝对路径
     */
    public static boolean isAbsolutePath(String path, int osType) {
        // Windows needs ":" as the second character, as in "c:"; Unix needs a leading "/".
        if (isNull(path)) {
            return false;
        }

        //windows
        if (0 == osType) {

            if (path.length() < 2) {
                return false;
            }
            //第二个字符为':'
            return ':' == path.charAt(1);
        }
        //unix
        else {
            char splitor = 0 == osType ? '\\' : '/';
            return splitor == path.charAt(0);
        }
    }

    /**
     * Builds four characters from a Random seeded with the current time in milliseconds, so calls
     * in the same millisecond return the same string. Remainders 1-9 become digits and 10-35
     * become 'A'-'Z'; remainder 0 also takes the letter branch.
     */
    public static String getRandomString() {
        String str = "";
        Random random = new Random(System.currentTimeMillis());

        for (int i = 0; i < 4; i++)  // we want only digits and upper case
        {
            int num = random.nextInt();
            num = num % 36;
            num = Math.abs(num);
            char c;
            if (num > 0 && num <= 9) {
                // This is a digit (1-9).
                c = (char) ('0' + num);
            } else {
                num += 'A' - 10;
                c = (char) num;
            }

            // Some look-alike characters are replaced with 'A'.
            if (c == '0' || c == 'O' || c == 1 || c == 'I') {
                c = 'A';
            }

            str += c;
        }
        return str;
    }

    /**
     * Truncates toward zero instead of rounding and drops trailing zeros: format(3.149, 2) gives
     * "3.14", format(2.0, 2) gives "2" and format(-1.99, 1) gives "-1.9".
     */
    public static String format(double number, int count) {
        DecimalFormat formatter = new DecimalFormat("#.#");
        formatter.setRoundingMode(RoundingMode.DOWN);
        formatter.setMaximumFractionDigits(count);
        return formatter.format(number);
    }

    /**
     * 通过错误码获得错误描述
     */
    public static String getErrMsg(int errorCode) {
        // Code 0 gives an empty string. Otherwise the language resource is used, and the component
        // from LvGetComponents is tried only when that resource is empty. The result is "[Error:5
        // text]", or "[Error:5]" when neither source has text.
        if (0 == errorCode) {
            return "";
        }
        String errStr = GuiLanguageTools.getResource(SysTools.getErrorKey(errorCode));
        if (RoseString.isNull(errStr)) {
            InterfaceGetErrorStr interfaceError = (InterfaceGetErrorStr) LvGetComponents.getComponents(52, new Object[0]);
            if (null != interfaceError) {
                errStr = interfaceError.getErrorStr(errorCode);
            }
        }
        String string = "[Error:" + errorCode;
        if (!RoseString.isNull(errStr)) {
            string += (" " + errStr);
        }
        string += "]";
        return string;
    }

    /**
     * 获取字符串的字节数加1，如果为空，则返回0
     */
    public static int sizeOf(String str) {
        // Counts bytes in the platform's default charset and adds one; whitespace-only input gives
        // 0.
        if (isNull(str)) {
            return 0;
        }
        return str.getBytes().length + 1;
    }

    /**
     * 获取本地日志信息
     *
     * @return String 日志内容，如果没有获取到则以logId替代
     */
    public static String getLocalLogMessage(int logId) {
        // The resource key is "LOCAL_LOGMSG_" followed by the id; when the resource is missing,
        // the id itself is returned as text.
        String msg = GuiLanguageTools.getResource("LOCAL_LOGMSG_" + logId);
        if (RoseString.isNull(msg)) {
            msg = logId + "";
        }
        return msg;
    }

    /**
     * 将MMddyyyy形式的日期转化为以分隔符连接的yyyy MM dd形式的日期。
     * "99999999"原样返回。
     *
     * @param expireDate String      MMddyyyy形式的日期。
     * @param seperator  String      分隔符。
     * @return String     转换后的日期。
     */
    public static String parseExpireDate(String expireDate, String seperator) {
        // Reorders the characters: "01020304" with "-" gives "0304-01-02". An empty separator or
        // date, and "99999999", are returned unchanged. A date shorter than four characters
        // throws.
        if (isNull(seperator) || isNull(expireDate) || RoseString.isEqual("99999999", expireDate)) {
            return expireDate;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(expireDate.substring(4)).append(seperator);
        sb.append(expireDate.substring(0, 2)).append(seperator);
        sb.append(expireDate.substring(2, 4));
        return sb.toString();
    }

    /**
     * 获取License失效日期。
     *
     * @param seperator String     分隔符。
     * @return String     失效日期加上License类型的后缀
     */
    public static String getLicenseExpireDate(StructGetLicense lic, String seperator) {
        // Types 1 and 2 add their postfix to the converted date. Type 3 switches to the center
        // date only when the center license is OK, but always adds its postfix. Other types get
        // the bare date.
        if (null == lic || lic.isInvalidDate()) {
            return "";
        }

        String expireDate = parseExpireDate(lic.getDate(), seperator);
        switch (lic.getLicenseType()) {
            case 1:
                expireDate += RoseConst.R3_TYPE_SERIALNUMBER_POSTFIX;
                break;
            case 2:
                expireDate += RoseConst.COMMONLY_TYPE_SERIALNUMBER_POSTFIX;
                break;
            case 3:
                if (lic.isCenterLicenseOK()) {
                    expireDate = parseExpireDate(lic.getCenterDate(), seperator);
                }
                expireDate += RoseConst.CENTER_TYPE_SERIALNUMBER_POSTFIX;
                break;
            default:
                break;
        }

        return expireDate;
    }

    /**
     * 将StructGuid转换成String
     */
    public static String formatHbtHostGuid(StructGuid guid) {
        if (null == guid) {
            throw new NullPointerException("guid is null");
        }
        // The GUID bytes are decoded with the platform's default charset.
        return new String(guid.getBytes());
    }

    /**
     * 截取除参数外的脚本路径名。
     *
     * @param pathWithParam 有效脚本路径名。
     * @return 除参数外的脚本路径
     */
    public static String subPathWithoutParam(String pathWithParam) {
        // A leading quote means the path runs to the next quote; otherwise it runs to the first
        // space. Without an end marker, the rest of the string is taken. "\"c:\a b\x.exe\" /p"
        // gives c:\a b\x.exe.
        if (isNull(pathWithParam)) {
            throw new IllegalArgumentException("pathWithParam is null or empty");
        }
        int beg = 0;
        char sepChar;

        if ('"' == pathWithParam.charAt(0)) {
            beg = 1;
            sepChar = '"';
        } else {
            beg = 0;
            sepChar = ' ';
        }
        //查找sperator
        int endIndex = pathWithParam.indexOf(sepChar, beg);
        if (-1 == endIndex) {//找不到了，则endIndex为整个字符串的长度
            endIndex = pathWithParam.length();
        }
        return pathWithParam.substring(beg, endIndex);
    }

    /**
     * 将一个字符串一样的路径名所在向上翻back次
     * 然后返回父目录路径
     *
     * @param osType 操作系统类型，0为windows
     * @return 父目录路径字符串
     */
    public static String backUpParent(String path, int backTime, int osType) {
        // The trailing separator is skipped first. "/a/b/c/" with backTime 1 stops at the "/"
        // before "c" and gives "/a/b/"; with 2, it gives "/a/". With fewer separators than
        // backTime, the result ends at the first one found. With none, it is the path minus any
        // trailing separator.
        if (isNull(path)) {
            throw new IllegalArgumentException("path is null or empty");
        }

        //根据操作系统类型决定路径分隔符
        char fileSep = getDirectoryChar(osType);
        if (backTime <= 0) {
            return path;
        }
        char[] charArray = path.toCharArray();

        //如果输入字符串以\结尾，则从pos-1开始查找
        int reverseStart = charArray.length - 1;
        if (charArray[reverseStart] == fileSep) {
            reverseStart--;
        }

        int index;
        int endIndex = reverseStart;
        for (index = reverseStart; index >= 0; index--) {
            if (charArray[index] == fileSep) {
                endIndex = index;
                if (0 == --backTime) {
                    break;
                }
            }
        }
        return path.substring(0, endIndex + 1);
    }

    /**
     * 根据操作系统类型获取路径分隔符
     *
     * @param osType 操作系统类型
     * @return 当osType为0时，返回'\\'，否则返回'/'
     */
    public static char getDirectoryChar(int osType) {
        return 0 == osType ? '\\' : '/';
    }

}
