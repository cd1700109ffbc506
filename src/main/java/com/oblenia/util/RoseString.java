/*
 * Provides static string helpers: null-or-blank tests, null-aware equality and fixed-width
 * padding. It also expands placeholders %1 to %9 from a parameter array, converts a Vector to an
 * array, formats times and digit groups, and turns two 32-bit ints into one unsigned decimal
 * string. The methods are independent, except that convertFormatString relies on IsNull and
 * getParam.
 */
package com.oblenia.util;

import java.util.Calendar;
import java.util.Vector;

public class RoseString {
    /**
     * Treats null, empty and whitespace-only strings (as trim defines whitespace) alike as null.
     */
    public static boolean IsNull(String string) {
        if (string == null)
            return true;
        string = string.trim();
        return string.equals(""); //$NON-NLS-1$
    }

    /**
     * 是否相等
     */
    public static boolean isEqual(String src, String tgt) {
        // Two nulls count as equal; a null and a non-null never do.
        return ((src == null) && (tgt == null))
                || ((src != null) && src.equals(tgt));
    }

    /**
     * 是否相等
     */
    public static boolean isEqual(String src, String tgt, boolean isIgnoreCase) {
        if (isIgnoreCase) {
            return ((src == null) && (tgt == null))
                    || ((src != null) && src.equalsIgnoreCase(tgt));
        } else {
            return isEqual(src, tgt);
        }
    }

    /**
     * Appends ch until src is num chars long, e.g. ("ab", 4, '.') gives "ab.."; a longer src is
     * returned unchanged, not cut.
     */
    public static String paddingRight(String src, int num, char ch) {
        if (src == null)
            src = ""; //$NON-NLS-1$
        int len = num - src.length();
        if (len <= 0)
            return src;
        for (int i = 0; i < len; i++) {
            src = src + ch;
        }
        return src;
    }

    /**
     * Prepends ch instead, e.g. ("7", 3, '0') gives "007".
     */
    public static String paddingLeft(String src, int num, char ch) {
        if (src == null)
            src = ""; //$NON-NLS-1$
        int len = num - src.length();
        if (len <= 0)
            return src;
        for (int i = 0; i < len; i++) {
            src = ch + src;
        }
        return src;
    }

    private static String getParam(int index, String[] paramList) {
        // A placeholder past the end of the array, such as %3 with two params, expands to a single
        // space; the index is never negative because the caller passes ch - '1' for ch in 1..9.
        if ((paramList == null) || (index >= paramList.length))
            return " "; //$NON-NLS-1$
        else
            return paramList[index];
    }

    public static String padding(String src, int num) {
        return paddingRight(src, num, ' ');
    }

    public static String convertFormatString(String srcString, String[] paramList) {
        int pos = 0;
        int index = 0;
        String resString = ""; //$NON-NLS-1$
        // A null paramList or a blank source skips expansion, and a null source becomes empty.
        if ((paramList == null) || RoseString.IsNull(srcString)) {
            if (srcString == null)
                resString = ""; //$NON-NLS-1$
            else
                resString = srcString;
            return resString;
        }
        int length = srcString.length();

        do {
            index = srcString.indexOf("%", pos); //$NON-NLS-1$

            if (index < 0) {
                resString = resString + srcString.substring(pos);
                return resString;
            }

            if (index > 0)
                resString = resString + srcString.substring(pos, index);

            // a trailing '%' is copied as is
            if ((index + 1) >= length) {
                resString = resString + srcString.substring(index);
                return resString;
            }

            char ch = srcString.charAt(index + 1);
            // pos is set to index, and the loop's ++pos steps past the '%', or past the digit too
            // when pos++ runs below. For example, "a%2b" with {"x","y"} copies "a", expands %2 to
            // "y", then copies "b" in the index<0 branch, giving "ayb".
            pos = index;
            if ((ch >= '1') && (ch <= '9')) {
                pos++;
                resString = resString + getParam(ch - '1', paramList);
            } else {
                // Any other char after '%' copies only the '%'; the next char is copied later as
                // plain text, so "%%" gives "%%".
                resString = resString + srcString.charAt(index);
            }
        } while (++pos < length);
        return resString;
    }

    public static String[] vectorToStringArray(Vector<String> v) {
        String[] strs = null;
        // Returns null, not an empty array, for a null or empty vector; null elements become empty
        // strings.
        if (v != null && v.size() > 0) {
            strs = new String[v.size()];
            for (int i = 0; i < v.size(); i++) {
                String str = v.get(i);
                strs[i] = str == null ? "" : str; //$NON-NLS-1$
            }
        }
        return strs;
    }

    public static boolean isAppDirPath(String path) {
        return path.endsWith("\\") || path.endsWith("/");
    }

    /**
     * Pads minutes and seconds to two digits but not the hour: 09:05:07 gives "9:05:07".
     */
    public static String getTimeStr(Calendar calendar) {
        String ret = ""; //$NON-NLS-1$
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        ret += String.valueOf(hour) + ":"; //$NON-NLS-1$
        int minute = calendar.get(Calendar.MINUTE);
        if (minute < 10) {
            ret += "0"; //$NON-NLS-1$
        }
        ret += String.valueOf(minute) + ":"; //$NON-NLS-1$
        int seconds = calendar.get(Calendar.SECOND);
        if (seconds < 10) {
            ret += "0"; //$NON-NLS-1$
        }
        ret += String.valueOf(seconds);
        return ret;
    }

    /**
     * Inserts a comma every three characters from the right, e.g. "1234567" gives "1,234,567";
     * strings of up to three characters are returned as is. It works on characters, so a sign or a
     * decimal part is grouped too.
     */
    public static String StringToMathString(String str) {
        if (str.length() <= 3)
            return str;
        String tem = str;
        String rtem = ""; //$NON-NLS-1$
        rtem = tem.substring(tem.length() - 3);
        tem = tem.substring(0, tem.length() - 3);
        while (tem.length() > 3) {
            str = tem;
            tem = tem.substring(0, tem.length() - 3);
            rtem = str.substring(str.length() - 3) + "," + rtem; //$NON-NLS-1$
        }
        rtem = tem + "," + rtem; //$NON-NLS-1$
        return rtem;
    }

    public static String TwoIntToString(int first, int second) {
        // Treats first as the high 32 bits and second as the low 32 bits of an unsigned 64-bit
        // value held as four 16-bit parts. Each pass long-divides all four parts by 10 and
        // prepends the remainder. first=0, second=-1 gives "4294967295"; first=1, second=0 gives
        // "4294967296".
        int firstL = first & 0x0000FFFF;
        int firstH = first >>> 16;
        int secondL = second & 0x0000FFFF;
        int secondH = second >>> 16;
        int tempL, tempH;
        int quo, rem;
        String str = ""; //$NON-NLS-1$
        while (firstL > 0 || firstH > 0 || secondL > 0 || secondH > 0) {
            quo = firstH / 10;
            rem = firstH % 10;
            tempL = rem * 65536 + firstL;
            tempH = quo;
            firstH = tempH;

            quo = tempL / 10;
            rem = tempL % 10;
            tempH = rem * 65536 + secondH;
            tempL = quo;
            firstL = tempL;

            quo = tempH / 10;
            rem = tempH % 10;
            tempL = rem * 65536 + secondL;
            tempH = quo;
            secondH = tempH;

            quo = tempL / 10;
            rem = tempL % 10;
            tempH = rem;
            secondL = quo;
            str = Integer.toString(tempH) + str;
        }
        // When both inputs are zero the loop never runs, hence "0".
        if (str.length() == 0)
            str = "0"; //$NON-NLS-1$
        return (str);
    }
}
