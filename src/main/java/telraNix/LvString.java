package telraNix;

import base.InterfaceExtExec;

import java.util.Vector;

import torvoLin.TorvoLinTools;

/**
 * String operate
 */
public class LvString
{

    /**
     * Check parameter is empty string
     * 
     * @param string - parameter string
     * @return If it is null or empty string, return true
     */
    public static boolean isNull(String string)
    {
        return (null == string) ? true : (string.trim().length() == 0);
    }

    /**
     * Check whether two strings are equal
     */
    public static boolean isEqual(String src, String tgt)
    {
        return (null == src && null == tgt) || ((null != src) && src.equals(tgt));
    }

    /**
     * Calculate the string length, additional to treat NULL support
     * 
     * @param str String parameter
     * @return length of string, 0 when str == null
     */
    public static int strLen(String str)
    {
        return str == null ? 0 : str.length();
    }

    /**
     * Calculate the string length, end of with '\0', additional to treat NULL support
     * 
     * @param str String parameter
     * @return byte length of the string including terminator, e.g. "abc" will return 4. If str == null or str is
     *         empty, return 0
     */
    public static int strLenIncludeEnd(String str)
    {
        int length = isNull(str) ? 0 : str.getBytes().length;
        return length == 0 ? 0 : (length + 1);
    }

    /**
     * Padding the string to the right, the target is to fit the length to a specified <code>num</code>. A null string
     * is treated as empty. If the string is already at least num long, it will be returned directly, otherwise,
     * specified <code>ch</code> will be added to the right.
     * 
     * @param src source string
     * @param num target length
     * @param ch character to pad
     * @return string
     */
    public static String paddingRight(String src, int num, char ch)
    {
        if (null == src)
        {
            src = "";
        }

        // broader to the right
        int len = num - src.length();
        if (len <= 0)
        {
            return src;
        }

        for (int i = 0; i < len; i++)
        {
            src += ch;
        }

        return src;
    }

    /**
     * Padding the string to the left
     * 
     * @param src source string
     * @param num target length
     * @param ch character to pad
     * @return string
     */
    public static String paddingLeft(String src, int num, char ch)
    {
        if (null == src)
        {
            src = "";
        }

        int len = num - src.length();
        if (len <= 0)
        {
            return src;
        }

        for (int i = 0; i < len; i++)
        {
            src = ch + src;
        }

        return src;
    }

    /**
     * Padding the string to the right with spaces
     * 
     * @param src source 被填充的字符串
     * @param num length
     * @return New String by processed
     */
    public static String padding(String src, int num)
    {
        return paddingRight(src, num, ' ');
    }

    /**
     * Formatting the string<br>
     * Each %1-%9 in the string is replaced by the corresponding element of paramList (%1 is the first element)
     * 
     * @param string String需要被格式化
     * @param paramList Vector containing parameters
     * @return Formatted string, "" if string is empty or paramList is null
     */
    public static String format(String string, Vector<String> paramList)
    {
        if (isNull(string) || (null == paramList))
        {
            return "";
        }

        int index = -1;
        int offset = 0;

        StringBuilder buffer = new StringBuilder(string);

        while (true)
        {
            offset = buffer.indexOf("%", offset);
            if (offset < 0 || offset + 1 >= buffer.length()) { return buffer.toString(); }

            char ch = buffer.charAt(offset + 1);
            if ((ch >= '1') && (ch <= '9'))
            {
                index = ch - '1';
                if (index < paramList.size())
                {
                    String param = paramList.get(index);
                    if (null != param)
                    {
                        buffer.delete(offset, offset + 2);
                        buffer.insert(offset, param);
                        offset += param.length();
                    }
                    else
                    {
                        offset += 1;
                    }
                }
                else
                {
                    offset += 1;
                }
            }
            else
            {
                offset += 1;
            }
        }
    }

    /**
     * Get parameters from paramList
     * 
     * @param index index
     * @param paramList Parameter list
     * @return Specified parameters, 空串-error
     */
    private static String getParam(int index, String[] paramList)
    {
        if ((null != paramList) && (index < paramList.length))
        {
            return paramList[index];
        }
        else
        {
            return "";
        }
    }

    /**
     * Define the output string format, which will replace %1-%9 that defined in the string with substitution, and the
     * above mentioned replacing symbol will be replaced by corresponding parameter in the paramValue String array
     * 
     * @param srcString String need to be replaced
     * @param paramList target that used to replace the corresponding % xx symbol
     * @return Formatted string
     */
    public static String convertFormatString(String srcString, String[] paramList)
    {
        int pos = 0;
        int index = 0;
        StringBuilder resString = new StringBuilder();

        if ((null == paramList) || isNull(srcString))
        {
            resString.append(srcString == null ? "" : srcString);
        }
        else
        {
            int length = srcString.length();
            // process all substitutions
            do
            {
                // replacing '%'
                index = srcString.indexOf("%", pos);
                if (index < 0)
                {
                    resString.append(srcString.substring(pos));
                    break;
                }

                if (index > 0)
                {
                    resString.append(srcString.substring(pos, index));
                }

                if (index + 1 < length)
                {
                    char ch = srcString.charAt(index + 1);
                    pos = index;
                    // replacing position of target substitution
                    if ((ch >= '1') && (ch <= '9'))
                    {
                        ++pos; // skip the digit
                        resString.append(getParam(ch - '1', paramList));
                    }
                    else
                    {
                        // no parameter index follows, keep the '%'
                        resString.append(srcString.charAt(index));
                    }

                    ++pos;
                }
                else
                {
                    resString.append(srcString.substring(index));
                    break;
                }
            }
            while (pos < length);
        }

        return resString.toString();
    }

    /**
     * Get the replaced information by service error code from file
     * 
     * @param errno error code
     * @param exec Interface executor
     * @return 错误描述
     */
    public static String getErrString(int errno, InterfaceExtExec exec)
    {
        String errStr = TorvoLinTools.getResource("ERROR_" + errno);
        if (isNull(errStr))
        {
            errStr = exec.getErrorString(errno);
        }
        return errStr;
    }
}
