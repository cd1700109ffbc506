/*
 * Detects the host operating system once, when the class is first loaded, by storing the name,
 * architecture and version strings from RoseTools in static fields. It then answers OS-family
 * questions with substring tests on the stored name. The class also holds integer codes for the
 * server OS.
 */
package com.oblenia.util;

public class RoseConst {
    public static final String GUI_OS_SOLARIS = "SunOS"; //$NON-NLS-1$

    public static final String GUI_OS_WINDOWS = "Windows"; //$NON-NLS-1$ 

    public static final String GUI_OS_LINUX = "Linux"; //$NON-NLS-1$

    public static final String GUI_OS_WindowXP = "Windows XP";

    public static String GUI_OS_NAME = ""; //$NON-NLS-1$

    public static String GUI_OS_ARCH = ""; //$NON-NLS-1$

    public static String GUI_OS_VERSION = ""; //$NON-NLS-1$

    public static boolean guiIsSolarisOS = false;

    static {
        // The fields start as empty strings and are replaced here, so every is* method reads the
        // name fetched at class load.
        GUI_OS_NAME = RoseTools.getSystemName();
        GUI_OS_ARCH = RoseTools.getSystemArchitecture();
        GUI_OS_VERSION = RoseTools.getSystemVersion();
        // guiIsSolarisOS stores the result of the same substring test that isSolarisOS repeats on
        // each call.
        if (-1 != GUI_OS_NAME.indexOf(GUI_OS_SOLARIS)) {
            guiIsSolarisOS = true;
        }
    }

    /**
     * 
     * isWindowsOS 是否是Windows操作系统
     * 
     * @return true表示主机是Windows操作系统，false表示不是Windows操作系统
     */
    public static boolean isWindowsOS() {
        return GUI_OS_NAME.indexOf(GUI_OS_WINDOWS) >= 0;
    }

    /**
     * isSolarisOS 是否是Solaris操作系统
     * 
     * @return true表示主机是Solaris操作系统，false表示不是Solaris操作系统
     */
    public static boolean isSolarisOS() {
        return GUI_OS_NAME.indexOf(GUI_OS_SOLARIS) >= 0;
    }

    /**
     * isLinux 是否是Linux操作系统
     * 
     * @return true表示主机是Linux操作系统，false表示不是Linux操作系统
     */
    public static boolean isLinux() {
        return GUI_OS_NAME.indexOf(GUI_OS_LINUX) >= 0;
    }

    /**
     * Matches "Windows XP" as a substring, so isWindowsOS is also true whenever this is.
     */
    public static boolean isWindowXP() {
        return GUI_OS_NAME.indexOf(GUI_OS_WindowXP) >= 0;
    }

    /*
     * RoseStudio服务器操作系统常量
     */
    public static final int ROSE_OS_LINUX = 0x1000;

    /**
     * The three codes are distinct single bits (0x1000, 0x4000, 0x8000), so they can be combined
     * and tested with bitwise operators.
     */
    public static final int ROSE_OS_WINDOWS = 0x8000;

    public static final int ROSE_OS_SOLARIS = 0x4000;
}
