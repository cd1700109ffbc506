package daltaRix;

import java.awt.Color;
import java.util.Calendar;
import java.util.Date;

/**
 * DaltaRix configuration class, some parameters should be changed accordingly
 */
public class LvConst
{
    /*
     * ID the object constant
     */
    /* invalid ID */
    public static final int INVALID_ID = -1;

    /*
     * component Constant
     */
    /* default component color */
    public static final Color DEFAULT_COLOR_SELECTED_UN_FOCUSED = new Color(236, 233, 216); // color of selection under the circumstance of unfocused
    public static final Color DEFAULT_COLOR_LOG_MSG_WARNING = new Color(185, 185, 0); // color of warning level

    /*
     * log display format
     */
    public static final int DEFAULT_CREATE_LOG_VIEW_PAGE = 8;
    public static final int MAX_GET_LOG_COUNT = 200; /* number of logs retrieved each time should not over the value */
    public static final int MIN_GET_LOG_COUNT = 30;
    /**
     * The default of 40 lies between MIN_GET_LOG_COUNT (30) and MAX_GET_LOG_COUNT (200).
     */
    public static final int DEFAULT_GET_LOG_COUNT = 40;
    public static final int DEFAULT_EXPORT_LOG_COUNT = 100; /* number of logs exported at once */
    /**
     * Evaluated once when the class loads, so this is the load time, not the time of each later
     * search.
     */
    public static final Date DEFAULT_LOG_END_TIME = Calendar.getInstance().getTime(); /* initializing search interval logs - end time */
    /**
     * One day before the end time, cut down to whole seconds: an end of 90000500 ms gives (90000 -
     * 86400) * 1000 = 3600000 ms, and the 500 ms are dropped.
     */
    public static final Date DEFAULT_LOG_BEGIN_TIME = new Date((DEFAULT_LOG_END_TIME.getTime() / 1000 - 24 * 3600) * 1000); /* initializing search interval logs - start time */
    public static final String LEFT_BRACKET = "("; /* left parenthesis */
    public static final String RIGHT_BRACKET = ")"; /* right parenthesis */
    /**
     * Two spaces, not one.
     */
    public static final String STRING_DELIMITER = "  "; /* string separator */

    /* log derived file extension */
    public static final String DEF_EXPORT_LOG_FILE_EXTENTION = ".log";

    /*
     * view parameter
     */
    public static final int VIEW_RIGHT_TABLE_ROW_HEIGHT = 20;

    /*
     * port Constant
     */
    public static final int DEF_HTTP_MAIL_PORT = 808;
    public static final int DEF_SOCKET_MAIL_PORT = 1080;
    /**
     * This range starts at 1025, while MIN_VALID_PORT allows 0.
     */
    public static final int MIN_VALID_SOCKET_PORT = 1025;
    public static final int MAX_VALID_SOCKET_PORT = 65535;
    public static final int DEF_LOG_CENTER_PORT = 7535;
    public static final int MIN_VALID_PORT = 0;
    /**
     * 65535 is the largest value a 16-bit port number can hold.
     */
    public static final int MAX_VALID_PORT = 65535;

    /*
     * buffer Constant
     */
    public static final int MAX_DOWNLOAD_BUFFER = 1024 * 8;

    /*
     * File configuration constants
     */
    public static final String LOG_FILE_DIR_NAME = "res";
    /**
     * Locale tags in language_COUNTRY form; "en" has no country part.
     */
    public static final String LOG_FILE_NAME_EN = "en"; /* English */
    public static final String LOG_FILE_NAME_CN = "zh_CN"; /* Chinese */
    public static final String LOG_FILE_NAME_JP = "ja_JP"; /* Japanese */
    public static final String LOG_FILE_NAME_KR = "ko_KR"; /* Korean */
    public static final String LOG_FILE_NAME_ES = "es_ES"; /* Spanish */
    public static final String LOG_FILE_NAME_CHHK = "zh_HK"; /* Chinese Traditional */
    public static final String LOG_FILE_SUFFIX = ".properties"; /* log file suffix */
}
