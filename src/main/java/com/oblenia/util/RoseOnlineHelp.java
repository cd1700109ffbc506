package com.oblenia.util;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

public class RoseOnlineHelp {
    private static String ONLINE_HELP_MAIN_DIR = "help"; //$NON-NLS-1$

    private static String ONLINE_HELP_TOPICES_DIR = "topics"; //$NON-NLS-1$

    private static String ONLINE_HELP_EN = "en"; //$NON-NLS-1$

    private static String ONLINE_HELP_CN = "cn"; //$NON-NLS-1$

    public static String HELP_CONTENT = "TOC.html"; //$NON-NLS-1$

    public static void showCurrentHelpPage() {
        showCurrentHelpPage(null);
    }

    public static void showCurrentHelpPage(String pageName) {
        Locale local = Locale.getDefault();
        String url = pageName != null ? pageName : HELP_CONTENT;
        String rsPath = System.getProperty("user.dir"); //$NON-NLS-1$
        char sep = '/';
        if (RoseConst.isWindowsOS()) {
            rsPath = rsPath.replace('\\', '/');
        }
        // Builds user.dir/help/<cn|en>/topics/<page> and opens it as a file URI, with the native
        // fallback of showHtmlPage.
        String filePath = rsPath + sep + ONLINE_HELP_MAIN_DIR + sep
                + (local == Locale.CHINA ? ONLINE_HELP_CN : ONLINE_HELP_EN)
                + sep + ONLINE_HELP_TOPICES_DIR + sep + url;
        try {
            URI uri = new File(filePath).toURI();
            showHtmlPage(uri.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showHtmlPage(String url) {
        boolean desktopFailed = false;
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (IOException e1) {
            desktopFailed = true;
        } catch (URISyntaxException e1) {
            desktopFailed = true;
        } catch (UnsupportedOperationException e1) {
            desktopFailed = true;
        }
        // Falls back to a native command when the URL is malformed, the desktop browse call fails
        // with an IOException, or desktop browsing is not supported here.
        if (desktopFailed) {
            String os = System.getProperty("os.name"); //$NON-NLS-1$
            String browse;
            // Here the raw os.name must start with "Windows", unlike the substring test used by
            // RoseConst.
            if (os.indexOf(RoseConst.GUI_OS_WINDOWS) == 0) {
                browse = "rundll32 url.dll,FileProtocolHandler " + url; //$NON-NLS-1$
            } else {
                browse = "htmlview " + url; //$NON-NLS-1$
            }
            try {
                Runtime.getRuntime().exec(browse);
            } catch (IOException e) {
            }
        }
    }
}
