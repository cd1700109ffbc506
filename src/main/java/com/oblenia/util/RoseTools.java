package com.oblenia.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.RootPaneContainer;
import javax.swing.UIManager;

/**
 * Static helpers of the component library: window placement and fonts, IP address text, paths
 * and numbers.
 */
public class RoseTools {
    /**
     * The operating system a path belongs to: Windows paths use '\' and ignore letter case, the
     * others use '/' and keep it.
     */
    public static enum EnumOsType {
        OS_WIN, OS_UNIX, OS_SOLIS, OS_UNKNOW;

        public char getSeparator() {
            return this == OS_WIN ? '\\' : '/';
        }

        public boolean isIgnoreCase() {
            return this == OS_WIN;
        }
    }

    public static String getSystemName() {
        return System.getProperty("os.name"); //$NON-NLS-1$
    }

    public static String getSystemArchitecture() {
        return System.getProperty("os.arch"); //$NON-NLS-1$
    }

    public static String getSystemVersion() {
        return System.getProperty("os.version"); //$NON-NLS-1$
    }

    /**
     * True when the system look and feel is the GTK one.
     */
    public static boolean isGTKStyle() {
        return UIManager.getSystemLookAndFeelClassName().indexOf("gtk") != -1; //$NON-NLS-1$
    }

    /**
     * Places the component in the middle of the screen area left free by task bars; a component
     * larger than that area is pinned to its top left corner.
     */
    public static void toCenter(Component comp) {
        Insets inset = Toolkit.getDefaultToolkit().getScreenInsets(comp.getGraphicsConfiguration());
        Dimension ssize = Toolkit.getDefaultToolkit().getScreenSize();
        ssize.width -= inset.left + inset.right;
        ssize.height -= inset.top + inset.bottom;

        int x = ssize.width - comp.getSize().width;
        int y = ssize.height - comp.getSize().height;
        x = x > 0 ? x / 2 : 0;
        y = y > 0 ? y / 2 : 0;
        comp.setLocation(x + inset.left, y + inset.top);
    }

    /**
     * Centres the component and then gives it and its children the font.
     */
    public static void toCenter(Component comp, Font font) {
        toCenter(comp);
        updateFont(comp, font);
    }

    /**
     * Gives the font to the component and, recursively, to its children. A component whose font
     * has another style (a bold title, for instance) keeps its own font. Windows and dialogs are
     * entered through their root pane.
     */
    public static void updateFont(Component comp, Font font) {
        if (comp == null || font == null) {
            return;
        }
        Font f = comp.getFont();
        if (f == null || f.getStyle() == font.getStyle()) {
            comp.setFont(font);
        }
        if (comp instanceof RootPaneContainer) {
            updateFont(((RootPaneContainer) comp).getRootPane(), font);
        } else if (comp instanceof Container) {
            Container c = (Container) comp;
            for (int i = 0; i < c.getComponentCount(); i++) {
                updateFont(c.getComponent(i), font);
            }
        }
    }

    /**
     * True for four dot-separated decimal fields, each from 0 to 255, such as 192.168.10.10.
     */
    public static boolean isValidIPAddress(String ip) {
        if (ip == null) {
            return false;
        }
        String[] values = ip.split("\\.", -1); //$NON-NLS-1$
        if (values.length != 4) {
            return false;
        }
        for (String value : values) {
            String v = value.trim();
            if (v.length() == 0 || v.length() > 3) {
                return false;
            }
            for (int i = 0; i < v.length(); i++) {
                if (!Character.isDigit(v.charAt(i))) {
                    return false;
                }
            }
            if (Integer.parseInt(v) > 255) {
                return false;
            }
        }
        return true;
    }

    public static boolean isIpv4(String ip) {
        return isValidIPAddress(ip);
    }

    public static boolean isIpv6(String ip) {
        return str2ip6(ip, new byte[16]) == 0;
    }

    /**
     * The IPv4 address as an int with the first field in the highest byte, so 192.168.0.1 gives
     * 0xC0A80001; an invalid address gives 0.
     */
    public static int ChangeIPtoInt(String ip) {
        if (!isValidIPAddress(ip)) {
            return 0;
        }
        String[] values = ip.split("\\."); //$NON-NLS-1$
        int retVal = 0;
        for (int i = 0; i < 4; i++) {
            retVal = (retVal << 8) | Integer.parseInt(values[i].trim());
        }
        return retVal;
    }

    /**
     * Parses an IPv6 address in text form ("::" for a run of zero groups, an IPv4 address allowed
     * as the last two groups) into the first 16 bytes of ip6, highest byte first.
     *
     * @return 0 when the text is a valid IPv6 address, -1 otherwise (ip6 is then left as it was)
     */
    public static int str2ip6(String str, byte[] ip6) {
        if (str == null || ip6 == null || ip6.length < 16) {
            return -1;
        }
        String text = str.trim();
        if (text.indexOf(':') == -1) {
            return -1;
        }
        int gap = text.indexOf("::"); //$NON-NLS-1$
        if (gap != -1 && text.indexOf("::", gap + 1) != -1) { //$NON-NLS-1$
            return -1;
        }
        int[] head = new int[8];
        int[] tail = new int[8];
        int headCount;
        int tailCount;
        if (gap == -1) {
            headCount = parseGroups(text, head);
            tailCount = 0;
            if (headCount != 8) {
                return -1;
            }
        } else {
            headCount = parseGroups(text.substring(0, gap), head);
            tailCount = parseGroups(text.substring(gap + 2), tail);
            // "::" stands for at least one zero group.
            if (headCount < 0 || tailCount < 0 || headCount + tailCount > 7) {
                return -1;
            }
        }
        if (headCount < 0) {
            return -1;
        }
        byte[] result = new byte[16];
        for (int i = 0; i < headCount; i++) {
            result[2 * i] = (byte) (head[i] >> 8);
            result[2 * i + 1] = (byte) head[i];
        }
        for (int i = 0; i < tailCount; i++) {
            int pos = 8 - tailCount + i;
            result[2 * pos] = (byte) (tail[i] >> 8);
            result[2 * pos + 1] = (byte) tail[i];
        }
        System.arraycopy(result, 0, ip6, 0, 16);
        return 0;
    }

    /**
     * Reads colon-separated hex groups into groups; a dotted IPv4 address is taken only as the
     * last piece and fills two groups. Returns the group count, or -1 when the text is malformed.
     */
    private static int parseGroups(String text, int[] groups) {
        if (text.length() == 0) {
            return 0;
        }
        String[] parts = text.split(":", -1); //$NON-NLS-1$
        int count = 0;
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            if (part.indexOf('.') != -1) {
                if (i != parts.length - 1 || count + 2 > groups.length || !isValidIPAddress(part)) {
                    return -1;
                }
                int v4 = ChangeIPtoInt(part);
                groups[count++] = (v4 >>> 16) & 0xFFFF;
                groups[count++] = v4 & 0xFFFF;
                continue;
            }
            if (part.length() == 0 || part.length() > 4 || count >= groups.length) {
                return -1;
            }
            int value = 0;
            for (int j = 0; j < part.length(); j++) {
                int digit = Character.digit(part.charAt(j), 16);
                if (digit < 0) {
                    return -1;
                }
                value = (value << 4) | digit;
            }
            groups[count++] = value;
        }
        return count;
    }

    /**
     * The 16-byte IPv6 address as text: lower-case hex groups without leading zeros, the longest
     * run of two or more zero groups (the first one if several are as long) written as "::".
     */
    public static String ip62str(byte[] ip6) {
        if (ip6 == null || ip6.length < 16) {
            return ""; //$NON-NLS-1$
        }
        int[] groups = new int[8];
        for (int i = 0; i < 8; i++) {
            groups[i] = ((ip6[2 * i] & 0xFF) << 8) | (ip6[2 * i + 1] & 0xFF);
        }
        int bestStart = -1, bestLen = 0;
        for (int i = 0; i < 8;) {
            if (groups[i] != 0) {
                i++;
                continue;
            }
            int start = i;
            while (i < 8 && groups[i] == 0) {
                i++;
            }
            if (i - start > bestLen) {
                bestStart = start;
                bestLen = i - start;
            }
        }
        if (bestLen < 2) {
            bestStart = -1;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            if (i == bestStart) {
                sb.append("::"); //$NON-NLS-1$
                i += bestLen - 1;
                continue;
            }
            if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ':') {
                sb.append(':');
            }
            sb.append(Integer.toHexString(groups[i]));
        }
        return sb.toString();
    }

    /**
     * Joins two 32-bit halves into one long; the low half is taken unsigned, so high 1 and low -1
     * give 0x1FFFFFFFF.
     */
    public static long twoIntToLong(int high, int low) {
        return ((long) high << 32) | (low & 0xFFFFFFFFL);
    }

    /**
     * Same as twoIntToLong.
     */
    public static long towIntToLong(int high, int low) {
        return twoIntToLong(high, low);
    }

    /**
     * The value as four upper-case hex digits in brackets, so 0x1A gives "(0x001A)"; 0 gives an
     * empty string.
     */
    public static String toHexString(int value) {
        if (value == 0) {
            return ""; //$NON-NLS-1$
        }
        String hex = RoseString.paddingLeft(Integer.toHexString(value), 4, '0');
        return "(0x" + hex.toUpperCase() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * True when childPath lies under parentPath on the given system, or is the same path when
     * selfOK is set. Repeated separators count as one, and a parent ending with the separator
     * matches as well as one without it: "/a/b" is under "/a" and "/a/", "/ab" is not.
     */
    public static boolean isSubPath(String childPath, String parentPath, EnumOsType osType, boolean selfOK) {
        if (childPath == null || parentPath == null) {
            return false;
        }
        if (osType == null) {
            osType = EnumOsType.OS_UNKNOW;
        }
        char sep = osType.getSeparator();
        String child = trimSeparator(childPath, sep);
        String parent = trimSeparator(parentPath, sep);
        if (osType.isIgnoreCase()) {
            child = child.toLowerCase();
            parent = parent.toLowerCase();
        }
        // A trailing separator does not change which directory is meant.
        if (child.length() > 1 && child.charAt(child.length() - 1) == sep) {
            child = child.substring(0, child.length() - 1);
        }
        if (parent.length() > 1 && parent.charAt(parent.length() - 1) == sep) {
            parent = parent.substring(0, parent.length() - 1);
        }
        if (child.equals(parent)) {
            return selfOK;
        }
        if (!child.startsWith(parent) || child.length() <= parent.length()) {
            return false;
        }
        return parent.charAt(parent.length() - 1) == sep || child.charAt(parent.length()) == sep;
    }

    /**
     * True when childPath is parentPath itself (only with selfOK) or lies under it; see isSubPath.
     */
    public static boolean isChildPath(String childPath, String parentPath, EnumOsType osType, boolean selfOK) {
        return isSubPath(childPath, parentPath, osType, selfOK);
    }

    /**
     * Merges runs of the separator into one, so "a//b" becomes "a/b".
     */
    private static String trimSeparator(String path, char sep) {
        StringBuilder sb = new StringBuilder(path.length());
        for (int i = 0; i < path.length(); i++) {
            char ch = path.charAt(i);
            if (ch == sep && sb.length() > 0 && sb.charAt(sb.length() - 1) == sep) {
                continue;
            }
            sb.append(ch);
        }
        return sb.toString();
    }

    /**
     * Scrambles the text with the four bytes of the key, highest first, repeated over its bytes.
     * decode with the same key gives the bytes of the text back.
     */
    public static byte[] encode(int key, String text) {
        if (text == null) {
            return new byte[0];
        }
        return xorWithKey(key, text.getBytes());
    }

    public static byte[] decode(int key, byte[] data) {
        if (data == null) {
            return new byte[0];
        }
        return xorWithKey(key, data);
    }

    private static byte[] xorWithKey(int key, byte[] data) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            int shift = 24 - 8 * (i % 4);
            result[i] = (byte) (data[i] ^ (key >>> shift));
        }
        return result;
    }
}
